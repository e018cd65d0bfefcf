/*
 * On startup, runs the base setup, then stores itself in instance and creates the shared
 * ParentFunction in ParentFunction.myfunction.
 */
package com.garvimex.mobile.etcsdk.activity;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.utils.ParentFunction;

public class GarvimexApplication extends BaseApplication 
{

	@Override
	public void onCreate() 
	{
		super.onCreate();
		instance = this;
		ParentFunction.myfunction = new ParentFunction();
	}
}
