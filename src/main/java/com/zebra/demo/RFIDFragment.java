/*
 * Builds its view in code and follows RFIDController.mConnectedReader. showReader compares that
 * reader with the one already listened to, registers for tag read, inventory stop and disconnect
 * events on a newly seen reader, and resets the button. The button runs perform or stop on a
 * worker thread and posts the outcome back, and running changes only on success. Tag read events
 * fetch buffered tags and post a merge of their seen counts, which redraws the list. Stop and
 * disconnect events, and a reader disappearing, post a reset and a fresh showReader.
 */
package com.zebra.demo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;
import com.zebra.rfid.api3.RfidEventsListener;
import com.zebra.rfid.api3.RfidReadEvents;
import com.zebra.rfid.api3.RfidStatusEvents;
import com.zebra.rfid.api3.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The RFID tab: a button starts and stops an inventory on the connected reader, and the tags read
 * are listed with the times each was seen.
 */
public class RFIDFragment extends Fragment implements RfidEventsListener, Readers.RFIDReaderEventHandler {

    /**
     * Views, tags and running are touched only on the main thread; worker and reader threads reach
     * them through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each EPC to its summed seen count; insertion order keeps rows in place as counts grow.
     * Reads of A(2), B(1), A(3) show A 5, B 1.
     */
    private final Map<String, Integer> tags = new LinkedHashMap<>();
    private ArrayAdapter<String> adapter;
    private TextView status;
    private Button button;
    /** The reader this tab listens to; the inventory runs while running is true. */
    private RFIDReader reader;
    private boolean running;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(getContext());
        button = new Button(getContext());
        button.setText("Start");
        button.setOnClickListener(v -> startOrStop());
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        layout.addView(status);
        layout.addView(button);
        layout.addView(list);
        // Registers for reader appear and disappear callbacks; onDestroyView detaches, pairing
        // with this.
        Readers.attach(this);
        // Runs only after status and button exist, since showReader writes to both.
        showReader();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        showReader();
    }

    @Override
    public void onDestroyView() {
        // Unregisters what onCreateView and listenTo registered, so a destroyed view gets no
        // further callbacks.
        Readers.deattach(this);
        if (reader != null) {
            try {
                reader.Events.removeEventsListener(this);
            } catch (InvalidUsageException | OperationFailureException e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    /**
     * Says whether a reader is connected; false when none is. With none, or with a reader newly named here, the
     * button starts an inventory; a reader newly named here is listened to.
     */
    private boolean showReader() {
        RFIDReader connected = RFIDController.mConnectedReader;
        // Ready only if a reader exists and still reports a connection; a reader that no longer
        // reports one counts as none.
        boolean ready = connected != null && connected.isConnected();
        status.setText(ready ? connected.getHostName() : "No reader connected");
        // A lost or different reader means the old inventory state no longer applies, so the
        // button falls back to Start.
        if (!ready || reader != connected) {
            running = false;
            button.setText("Start");
        }
        // Only a newly seen connected reader is registered; listenTo also guards this, so repeat
        // calls from onResume add no duplicate listener.
        if (ready && reader != connected) {
            try {
                listenTo(connected);
            } catch (InvalidUsageException | OperationFailureException e) {
                // A failed registration shows the error in place of the host name; reader stays
                // unchanged, so the next showReader tries again.
                status.setText(e.getMessage());
            }
        }
        return ready;
    }

    /** Starts or stops the inventory off the UI thread, since the reader's replies are awaited. */
    private void startOrStop() {
        // Also refreshes the status, and drops the tap when no reader is connected.
        if (!showReader()) {
            return;
        }
        RFIDReader connected = RFIDController.mConnectedReader;
        // Captured before the thread starts, so the worker and the posted result agree on which
        // action ran.
        boolean start = !running;
        // Disabled until the result is posted, so a second tap cannot start a parallel perform or
        // stop.
        button.setEnabled(false);
        if (start) {
            // A new inventory starts from an empty list and zero counts.
            tags.clear();
            adapter.clear();
        }
        new Thread(() -> {
            String error = null;
            try {
                if (start) {
                    connected.Actions.Inventory.perform();
                } else {
                    connected.Actions.Inventory.stop();
                }
            } catch (InvalidUsageException | OperationFailureException e) {
                error = e.getMessage();
            }
            String failure = error;
            handler.post(() -> {
                if (failure == null) {
                    // On failure running keeps its old value, so the label still matches the
                    // reader's state.
                    running = start;
                } else {
                    status.setText(failure);
                }
                button.setText(running ? "Stop" : "Start");
                button.setEnabled(true);
            });
        }).start();
    }

    /** Makes the reader send its tag reads to this tab. */
    private void listenTo(RFIDReader connected) throws InvalidUsageException, OperationFailureException {
        if (reader != connected) {
            connected.Events.addEventsListener(this);
            connected.Events.setTagReadEvent(true);
            connected.Events.setInventoryStopEvent(true);
            connected.Events.setReaderDisconnectEvent(true);
            reader = connected;
        }
    }

    @Override
    public void eventReadNotify(RfidReadEvents e) {
        // Takes up to 100 buffered tags on the reader's event thread; null or empty means there is
        // nothing to show.
        TagData[] read = reader.Actions.getReadTags(100);
        if (read == null || read.length == 0) {
            return;
        }
        // The read array is handed to the main thread, so the event thread never touches the map.
        handler.post(() -> {
            for (TagData tag : read) {
                // Sums seen counts per EPC: a tag at 4 that is read again with a count of 2 shows
                // 6.
                tags.merge(tag.getTagID(), tag.getTagSeenCount(), Integer::sum);
            }
            adapter.clear();
            tags.forEach((epc, count) -> adapter.add(epc + "  " + count));
        });
    }

    @Override
    public void eventStatusNotify(RfidStatusEvents e) {
        STATUS_EVENT_TYPE type = e.StatusEventData.getStatusEventType();
        // Only stop and disconnect events end an inventory here; other status events are ignored.
        if (type == STATUS_EVENT_TYPE.DISCONNECTION_EVENT || type == STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT) {
            handler.post(() -> {
                running = false;
                button.setText("Start");
                showReader();
            });
        }
    }

    @Override
    public void RFIDReaderAppeared(ReaderDevice device) {
    }

    @Override
    public void RFIDReaderDisappeared(ReaderDevice device) {
        // Rechecks the connected reader, posted so the views change on the main thread.
        handler.post(this::showReader);
    }
}
