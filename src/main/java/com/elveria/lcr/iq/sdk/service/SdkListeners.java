/*
 * Collects the caller's SdkListenerBase listeners and feeds them every device event. One dynamic
 * proxy implements all four device listener interfaces and is registered with each device; its
 * invoke swaps the device for its id, copies list arguments and finds the SdkListenerBase method
 * of the same name. The call is posted to the handler, where every listener is called in turn.
 */
package com.elveria.lcr.iq.sdk.service;

import android.os.Handler;
import android.os.Looper;

import com.elveria.lcr.iq.sdk.interfaces.SdkListenerBase;
import com.elveria.lcr.iq.sdk.lc.api.device.Device;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceConnectListenerToService;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkFieldDataListenerToService;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkFieldInfoListenerForService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The caller's listeners. Each device's events are posted on the handler (the main looper's unless
 * set) to the SdkListenerBase callback of the same name, with the device id in place of the device.
 */
public class SdkListeners implements InvocationHandler {
    /**
     * A copy-on-write list, so listeners can be added or removed while a posted event is going
     * through them.
     */
    private final List<SdkListenerBase> listeners = new CopyOnWriteArrayList<>();
    /**
     * volatile so a handler set from another thread is used for the next event; events already
     * posted stay on the old one.
     */
    private volatile Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One proxy stands for this object in all four listener roles.
     */
    private final Object toService = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SdkDeviceListenerToService.class,
            SdkDeviceConnectListenerToService.class, SdkFieldDataListenerToService.class, SdkFieldInfoListenerForService.class}, this);

    public void addListener(SdkListenerBase listener) { listeners.add(listener); }
    public void removeListener(SdkListenerBase listener) { listeners.remove(listener); }
    public void removeAllListeners() { listeners.clear(); }
    public void setHandler(Handler handler) { this.handler = handler; }

    /**
     * The same proxy goes into all four of the device's listener registries.
     */
    void register(Device device) {
        device.getDeviceListener().add((SdkDeviceListenerToService) toService);
        device.connection.addDeviceConnectListener((SdkDeviceConnectListenerToService) toService);
        device.fields.addFieldDataListener((SdkFieldDataListenerToService) toService);
        device.fields.addFieldInfoListener((SdkFieldInfoListenerForService) toService);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString run on this object, so the proxy compares and prints as
        // the SdkListeners behind it.
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        // The first parameter becomes a String, so onPrintSuccess(Device, String) is looked up as
        // onPrintSuccess(String, String).
        Class<?>[] types = method.getParameterTypes().clone();
        types[0] = String.class;
        Object[] values = args.clone();
        // The id is read on the calling thread, before the event is posted.
        values[0] = ((Device) args[0]).getDeviceManagerId();
        for (int i = 1; i < values.length; i++) {
            // Lists are copied, so later changes made by the device do not show in the posted
            // event.
            if (values[i] instanceof List) values[i] = new ArrayList<>((List<?>) values[i]);
        }
        Method callback;
        try {
            // getMethod finds only public methods; an event without a match is dropped silently.
            callback = SdkListenerBase.class.getMethod(method.getName(), types);
        } catch (NoSuchMethodException e) {
            return null;
        }
        // One runnable delivers the event to all listeners in list order.
        handler.post(() -> {
            for (SdkListenerBase listener : listeners) {
                try {
                    callback.invoke(listener, values);
                } catch (ReflectiveOperationException e) {
                    // An exception from a listener is rethrown on the handler's thread as an
                    // IllegalStateException, and the listeners after it do not get that event.
                    throw new IllegalStateException(e.getCause());
                }
            }
        });
        // All the listener methods return void, so null is the result.
        return null;
    }
}
