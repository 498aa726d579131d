/*
 * Downloads images over HTTP one at a time and shows each as an ImageView background, optionally
 * keeping a map from URL to Drawable. A load call either applies a mapped drawable at once or
 * queues a request. loadNext takes one request while busy is false and starts a DownloadThread for
 * it. The thread fetches and decodes the image, then posts onLoad through a Handler. onLoad
 * applies the result, clears busy and calls loadNext again, and the queue, map and busy flag are
 * shared across these steps.
 */
package org.pellero.pitchfork.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.pellero.pitchfork.runtime.GlobalConstants;

public class LoadImageInBackground {
	private static LoadImageInBackground instance;
	private HashMap<String,Drawable> urlToDrawable;
	private Queue<Group> queue;
	private boolean busy;
	private Drawable missingDrawable;
	private DownloadThread downloadThread;


	/**
	 * Creates the instance on the first call, and later calls return that same one.
	 */
	public static LoadImageInBackground getInstance(){
		if(instance==null)
			instance = new LoadImageInBackground();
		return instance;
	}

	private LoadImageInBackground(){
		urlToDrawable = new HashMap<String,Drawable>();
		queue = new LinkedList<Group>();
		busy = false;
	}

	/**
	 * Returns null when the URL was never stored or was loaded with cache false.
	 */
	public Drawable get(String url){
		return urlToDrawable.get(url);
	}

	/**
	 * Downloads through this overload are not stored in the map, because cache is false.
	 */
	public void load(final ImageView image, final String url , int width ,int height){
		load(image, url, false , width ,height);
	}
	/* most complex load, we can set two different imagesize. one is when we know the image size we want, 
	 * the other is when we only know image size from API*/
	public void load(final ImageView image, final String url, final boolean cache ,int width ,int height){
		if(urlToDrawable.get(url)!=null){
			if(image!=null){
				resizeImage(width ,height, image,urlToDrawable.get(url));
				image.setBackgroundDrawable(urlToDrawable.get(url));
			}
		}
		else{
			queue(image, url, cache , width ,height);
		}
	}
	/**
	 * A width of 0 takes the size from the drawable: with a 480-wide screen, a 200 by 100 drawable
	 * keeps 200 by 100, and one at least as wide as the screen becomes screen width by 160. A
	 * width of 320 also gives screen width by 160, and any other width uses width and height as
	 * given. With width 0 and a null drawable, the layout is left unchanged.
	 */
	public void resizeImage(int width ,int height, ImageView image, Drawable drawable){
		if(width == 0){
			if(drawable!=null){
				if(drawable.getIntrinsicWidth()<GlobalConstants.SCREEN_WIDTH){
					image.setLayoutParams(new LinearLayout.LayoutParams(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
				}else{
					image.setLayoutParams(new LinearLayout.LayoutParams(GlobalConstants.SCREEN_WIDTH, 160));
				}
			}
		}
		else{	
			if(width == 320){
				image.setLayoutParams(new LinearLayout.LayoutParams(GlobalConstants.SCREEN_WIDTH, 160));
			}
			else
				image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
		
		
	}
	public void deleteFromCache(String url){
		if(urlToDrawable.containsKey(url))
			urlToDrawable.remove(url);
	}

	public void queue(ImageView image, String url, boolean cache ,int width ,int height){
		Iterator<Group> i = queue.iterator();

		//Remove an old entry with the same image, or with the same url if there is no image
		if(image!=null){
			while(i.hasNext()){
				Group group = i.next();
				if(image.equals(group.image)){
					i.remove();
					break;
				}
			}
		}
		else if(url!=null){
			while(i.hasNext()){
				Group group = i.next();
				if(url.equals(group.url)){
					i.remove();
					break;
				}
			}
		}

		// The break removes only the first match. The new request goes to the end and starts at
		// once if nothing is downloading.
		queue.add(new Group(image, url, null , cache,width,height));
		loadNext();
	}
	public void clearQueue(){
		// A download already running still finishes and applies its result through onLoad.
		queue = new LinkedList<Group>();
	}

	public void clearCache(){
		urlToDrawable = new HashMap<String,Drawable>();
	}

	public void setMissingDrawable(Drawable drawable){
		this.missingDrawable = drawable;
	}

	private void loadNext(){

		Iterator<Group> i = queue.iterator();

		// busy keeps a single download in flight. It is reset in onLoad or on a cache hit.
		if(!busy && i.hasNext()){
			busy = true;
			Group group = i.next();
			i.remove();
			if(urlToDrawable.get(group.url)!=null){
				if(group.image!=null){
					resizeImage(group.width ,group.height, group.image,urlToDrawable.get(group.url));
					group.image.setBackgroundDrawable(urlToDrawable.get(group.url));
				}
				// A cache hit needs no thread, so the next request is taken at once, and a run of
				// cached entries recurses once per entry.
				busy = false;
				loadNext();
			}
			else{
				downloadThread = new DownloadThread(group);
				downloadThread.start();
			}
		}

	}

	private void onLoad(){
		if(downloadThread!=null){
			Group group = downloadThread.group;
			if(group.drawable!=null){		
				// Without cache, the drawable is shown, but a later load of the same URL downloads
				// it again.
				if(group.cache)
					urlToDrawable.put(group.url ,group.drawable);
				if(group.image!=null){	
					resizeImage(group.width ,group.height, group.image, group.drawable);
					group.image.setBackgroundDrawable(group.drawable);
				}
			}
			else if(missingDrawable!=null&&group.image!=null){
				group.image.setBackgroundDrawable(missingDrawable);
			}

		}
		downloadThread=null;
		busy = false;
		loadNext();
	}

	private class Group{
		public ImageView image;
		public String url;
		public Drawable drawable;
		public boolean cache;
		public int width;
		public int height;
		public Group(ImageView image,String url,Drawable drawable,boolean cache, int width, int height){
			this.image=image;
			this.url=url;
			this.drawable=drawable;
			this.cache=cache;
			this.width=width;
			this.height = height;
		}
	}

	private class DownloadThread extends Thread{
		public Group group;
		private HttpGet httpRequest;
		private HttpClient httpClient;
		/**
		 * Created on the thread that calls loadNext, so onLoad runs on that thread's message loop
		 * and not on the download thread.
		 */
		final Handler threadHandler = new Handler();
		final Runnable threadCallback = new Runnable() {
			public void run() { 
				onLoad();
			} 
		};

		public DownloadThread(Group group){
			this.group = group;
		}

		public void run(){
			httpRequest = null;
			try {
				httpRequest = new HttpGet(group.url);
				httpClient = new DefaultHttpClient();
				HttpResponse httpgetResponse = httpClient.execute(httpRequest);
				HttpEntity httpentityResponse = httpgetResponse.getEntity();
				BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(httpentityResponse);
				InputStream inStream = bufHttpEntity.getContent();

				group.drawable = Drawable.createFromStream(inStream, "img.jpg");
				if (inStream != null) { inStream.close(); }
			}
			catch (Exception ex) {
				System.out.println("Download Thread Exc=" + ex);
			}

			// Each download has its own client, so its connections are released here.
			if (httpClient != null) { httpClient.getConnectionManager().shutdown(); }
			// hand the result back to the thread that created this download
			threadHandler.post(threadCallback);
		}
	}
}
