/*
 * Opens and shares one connection among all its devices: a TCP socket for Wi-Fi options, or an
 * RFCOMM socket to a paired Bluetooth device found by name. open starts a daemon thread that
 * connects outside the lock, then stores the socket and streams under the lock and hands the
 * streams to every device. A failure leaves the socket null and marks the devices in error, so a
 * later open tries again. Devices added while the link is open get its streams at once. As the
 * devices' connect listener, it closes and reopens the link once all of them report errors.
 */
package com.elveria.lcr.iq.sdk.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.elveria.lcr.iq.sdk.BlueToothConnectionOptions;
import com.elveria.lcr.iq.sdk.ConnectionOptions;
import com.elveria.lcr.iq.sdk.WiFiConnectionOptions;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LcpDef;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE;
import com.elveria.lcr.iq.sdk.lc.api.device.Device;
import com.elveria.lcr.iq.sdk.lc.api.device.Devices;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceConnectListenerToService;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.UUID;

/**
 * The link its devices share: a TCP socket to the Wi-Fi options' host and port, or a Bluetooth SPP
 * socket to the paired device of that name. It opens on a thread of its own and hands the socket's
 * streams to its devices; a failure puts them in error until the next open. Once all its devices
 * are in error on an open link, the link is closed and opened anew for their next retry.
 */
class Network implements SdkDeviceConnectListenerToService {
    /**
     * The devices that share this link and are told of its connect, error and disconnect.
     */
    final Devices devices = new Devices();
    private final Context context;
    private final ConnectionOptions options;
    /**
     * A null socket means the link is not open; open, add and deviceOnError all check it.
     */
    private Closeable socket;
    private InputStream in;
    private OutputStream out;
    /**
     * Stays set while the connect thread runs, so a second open does not start another thread.
     */
    private boolean opening;

    Network(Context context, ConnectionOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Identifies a link by host and port or by Bluetooth name, giving strings such as "wifi
     * host:port".
     */
    static String key(ConnectionOptions options) {
        if (options instanceof WiFiConnectionOptions) {
            return "wifi " + ((WiFiConnectionOptions) options).getHost() + ":" + ((WiFiConnectionOptions) options).getPort();
        }
        return "bluetooth " + ((BlueToothConnectionOptions) options).getDeviceName();
    }

    /**
     * Registering as a connect listener is what lets deviceOnError reach this link; a device added
     * while the link is closed gets its streams at the next connect.
     */
    synchronized void add(Device device) {
        devices.addDevice(device);
        device.connection.addDeviceConnectListener(this);
        if (socket != null) device.setNetworkAvailableStatusNetworkAvailable(in, out);
    }

    synchronized void open() {
        // Does nothing while the link is open or already opening.
        if (socket != null || opening) return;
        opening = true;
        Thread thread = new Thread(this::connect, "lcr-network");
        thread.setDaemon(true);
        thread.start();
    }

    private void connect() {
        // Called without the lock, so add and close are not held up during a slow connect.
        devices.notifyDevicesOnNetworkStarConnecting();
        try {
            Closeable s;
            InputStream i;
            OutputStream o;
            if (options instanceof WiFiConnectionOptions) {
                Socket tcp = new Socket(((WiFiConnectionOptions) options).getHost(), ((WiFiConnectionOptions) options).getPort());
                s = tcp;
                i = tcp.getInputStream();
                o = tcp.getOutputStream();
            } else {
                BluetoothSocket bt = bluetooth(((BlueToothConnectionOptions) options).getDeviceName());
                s = bt;
                i = bt.getInputStream();
                o = bt.getOutputStream();
            }
            // The socket, the streams and the cleared flag are published together under the lock,
            // so add never sees a socket without its streams.
            synchronized (this) {
                socket = s;
                in = i;
                out = o;
                opening = false;
                devices.notifyDevicesOnNetworkConnected(i, o);
            }
        } catch (IOException | RuntimeException e) {
            // Clearing the flag while the socket stays null lets the next open retry.
            synchronized (this) {
                opening = false;
            }
            // The error message carries the cause's message after the "Network error : " prefix.
            devices.notifyDevicesOnNetworkErrorState(true, "Network error : " + e.getMessage());
        }
    }

    private BluetoothSocket bluetooth(String name) throws IOException {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Only bonded devices are searched, and the first one whose name matches is used.
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (name.equals(device.getName())) {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString(LcpDef.BT_SSID));
                try {
                    socket.connect();
                } catch (IOException e) {
                    // A socket that failed to connect is closed before the error is passed on; a
                    // failure to close it is ignored.
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    throw e;
                }
                return socket;
            }
        }
        // Reached when no paired device has that name; connect turns it into the devices' error
        // state.
        throw new IOException("No paired Bluetooth device named " + name);
    }

    synchronized void close() {
        // Devices are told before the socket closes; close errors are ignored, and the null socket
        // lets a later open reconnect.
        devices.notifyDevicesOnNetworkDisconnecting("Network closed");
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }

    @Override
    public synchronized void deviceOnError(Device device, Throwable error) {
        // Acts only on an open link and only once every device is in error; close and open run
        // under this lock, and open reconnects on a new thread.
        if (socket != null && devices.isAllDevicesInErrorState()) {
            close();
            open();
        }
    }

    /**
     * Only errors matter to the link; the other connection events are ignored.
     */
    @Override public void deviceOnConnectionStateChanged(Device device, LCR_DEVICE_CONNECTION_STATE newState, LCR_DEVICE_CONNECTION_STATE oldState) {}
    @Override public void deviceOnConnect(Device device) {}
    @Override public void deviceOnDisconnect(Device device, Throwable cause) {}
}
