// Stand-in for the vendor's RFID serial port interface (AIDL), which no package registry serves.
// The code here calls none of its members; it is only handed back by ISerial.openPort.
package vendor.zebra.hardware.rfidserial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPort extends IInterface {

    abstract class Stub extends Binder implements IPort {
        private static final String DESCRIPTOR = "vendor.zebra.hardware.rfidserial.IPort";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local port object when the binder lives in this process, otherwise a handle that
         * only carries the binder.
         */
        public static IPort asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPort) {
                return (IPort) iin;
            }
            return () -> obj;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
