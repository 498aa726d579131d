/*
 * Bean with no fields of its own; it only fixes its tag to PitchforkTVShowsTag.
 */
package org.pellero.pitchfork.bean;

public class PitchforkTVShowsTag extends BaseBean{

	public PitchforkTVShowsTag(){
		super(BeanType.PitchforkTVShowsTag);
	}
}
