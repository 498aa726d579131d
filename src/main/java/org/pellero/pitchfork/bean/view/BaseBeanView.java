/*
 * Adds a typed bean and two Arial typefaces to the BaseItemView row. Subclasses read the typefaces
 * in their own constructors, which works because super() assigns them before the subclass body
 * runs.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.graphics.Typeface;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.bean.BaseBean;

public class BaseBeanView<K extends BaseBean> extends BaseItemView {
	protected Typeface arialTypeface;
	protected Typeface arialBoldTypeface;
	private K bean;

	public BaseBeanView(final Context context, K bean) {
		super(context);

		this.bean = bean;
		
		arialTypeface = MainScreen.getArialTypeface();
		arialBoldTypeface = MainScreen.getArialBoldTypeface();
	}
	
	public K getBean(){
		return bean;
	}
}
