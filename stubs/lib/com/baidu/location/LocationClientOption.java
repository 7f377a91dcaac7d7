// Stand-in for the Baidu location SDK's LocationClientOption; the stand-in client has one kind of
// coordinate only, so the option changes nothing.
package com.baidu.location;

public class LocationClientOption {

	public void setCoorType(String coorType) {
	}
}
