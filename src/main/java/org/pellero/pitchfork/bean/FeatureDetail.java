/*
 * Detail bean that adds no fields and only fixes its tag to FeaturesDetail.
 */
package org.pellero.pitchfork.bean;

public class FeatureDetail extends DetailBaseBean{

	public FeatureDetail(){
		super(BeanType.FeaturesDetail);
	}
}
