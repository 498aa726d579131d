/*
 * Detail bean that adds no fields and only fixes its tag to EventsDetail.
 */
package org.pellero.pitchfork.bean;

public class EventDetail extends DetailBaseBean{

	public EventDetail(){
		super(BeanType.EventsDetail);
	}
}
