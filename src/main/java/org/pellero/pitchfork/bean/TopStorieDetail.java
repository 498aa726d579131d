/*
 * Detail bean that adds no fields and only fixes its tag to TopStoriesDetail.
 */
package org.pellero.pitchfork.bean;

public class TopStorieDetail extends DetailBaseBean{
	
	public TopStorieDetail(){
		super(BeanType.TopStoriesDetail);
	}
}
