// Stands in for IronSource's AdInfo, reached only from the SDK branches of the app's R8 holders.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
