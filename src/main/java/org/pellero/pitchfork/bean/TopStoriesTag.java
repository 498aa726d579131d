/*
 * Bean with no fields of its own; it only fixes its tag to TopStoriesTag.
 */
package org.pellero.pitchfork.bean;

public class TopStoriesTag extends BaseBean{

	public TopStoriesTag(){
		super(BeanType.TopStoriesTag);
	}
}
