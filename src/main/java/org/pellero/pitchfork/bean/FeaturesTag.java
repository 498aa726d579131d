/*
 * Bean with no fields of its own; it only fixes its tag to FeaturesTag.
 */
package org.pellero.pitchfork.bean;

public class FeaturesTag extends BaseBean{

	public FeaturesTag(){
		super(BeanType.FeaturesTag);
	}
}
