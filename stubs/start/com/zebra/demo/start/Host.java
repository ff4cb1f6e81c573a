/*
 * The host's part (Android, here Robolectric) for the RFID manager service: it makes the service known to the package
 * manager and has binding its intent give the service stand-in over a simulated reader, as the device's RFID manager
 * app would. Used by the start and the tests.
 */
package com.zebra.demo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.zebra.rfid.api3.IRFIDDeviceInterface;
import com.zebra.rfid.rfidmanager.RFIDService;
import com.zebra.rfid.sim.SimulatedReader;

import org.robolectric.shadows.ShadowApplication;

public final class Host {

    private Host() {
    }

    /**
     * Installs the RFID manager service with the reader behind it, under the name the service reports for it. Binding
     * delivers the service at once on the binding thread, and unbinding doesn't report it disconnected, as on a device.
     */
    public static RFIDService installRfidManager(Application app, String readerName, SimulatedReader reader) {
        ComponentName component = new ComponentName("com.zebra.rfid.rfidmanager", RFIDService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        RFIDService service = new RFIDService(readerName, reader);
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IRFIDDeviceInterface.class.getName()).setComponent(component), component, service);
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
        shadowApp.setUnbindServiceCallsOnServiceDisconnected(false);
        return service;
    }
}
