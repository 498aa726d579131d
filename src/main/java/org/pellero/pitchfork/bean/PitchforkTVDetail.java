/*
 * Detail bean that adds no fields and only fixes its tag to PitchforkTVDetail.
 */
package org.pellero.pitchfork.bean;

public class PitchforkTVDetail extends DetailBaseBean{
	
	public PitchforkTVDetail(){
		super(BeanType.PitchforkTVDetail);
	}

}
