// Stand-in for the POS vendor SDK's implementation class, which on the device is loaded from the
// package com.quarovel.device by SDK. Here it is on the app's own class path, where SDK's class
// loaders (through their parent) and SerialDisplay find it.
package com.quarovel.device;

public class SdkImpl extends SDK {
    @Override
    public void powerOff() {
        throw new UnsupportedOperationException("no device to power off");
    }

    @Override
    public Object newInstance(String className) throws Throwable {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    @Override
    public String getProperty(String key) {
        return System.getProperty(key);
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }
}
