/*
 * Keeps devices, the readers last found, in step with the list rows, so a row's position picks its
 * ReaderDevice. refresh queries RFIDController.readers on a worker thread and posts show, which
 * rebuilds both and marks the reader whose host name matches the connected one. A tap runs
 * RFIDController.connect on a worker thread, then shows a toast with the outcome and redraws the
 * same devices. Reader appear and disappear callbacks trigger a fresh refresh.
 */
package com.zebra.demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.demo.scanner.activities.ReaderDetailsActivity;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;

import java.util.ArrayList;
import java.util.List;

/**
 * The Readers tab: the available readers. A tap connects one; a long tap opens its details.
 */
public class ReadersFragment extends Fragment implements Readers.RFIDReaderEventHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Same order as the adapter rows, and the tap handlers index into it by position, so both must
     * change together, as show does.
     */
    private final List<ReaderDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> connect(devices.get(position)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            ReaderDevice device = devices.get(position);
            startActivity(new Intent(getContext(), ReaderDetailsActivity.class)
                    .putExtra("name", device.getName()).putExtra("serialno", device.getSerialNumber()));
            // Returning true consumes the long tap, so the plain tap handler does not fire as
            // well.
            return true;
        });
        Readers.attach(this);
        refresh();
        return list;
    }

    @Override
    public void onDestroyView() {
        Readers.deattach(this);
        super.onDestroyView();
    }

    /** Lists the available readers, found off the UI thread. */
    private void refresh() {
        new Thread(() -> {
            List<ReaderDevice> found = new ArrayList<>();
            try {
                // On failure the empty list stands, so the rows are cleared rather than left as
                // they were.
                found = RFIDController.readers.GetAvailableRFIDReaderList();
            } catch (InvalidUsageException e) {
                e.printStackTrace();
            }
            List<ReaderDevice> result = found;
            // Posted so devices and the adapter change only on the main thread.
            handler.post(() -> show(result));
        }).start();
    }

    private void show(List<ReaderDevice> found) {
        devices.clear();
        devices.addAll(found);
        adapter.clear();
        RFIDReader reader = RFIDController.mConnectedReader;
        for (ReaderDevice device : devices) {
            // The connected reader is matched to a row by comparing its host name with the device
            // name.
            boolean connected = reader != null && reader.getHostName().equals(device.getName());
            if (connected) {
                device.setSerialNumber(reader.ReaderCapabilities.getSerialNumber());
            }
            adapter.add(device.getName() + (connected ? " (connected)" : ""));
        }
    }

    private void connect(ReaderDevice device) {
        new Thread(() -> {
            String message;
            try {
                RFIDController.connect(device);
                message = "Connected to " + device.getName();
            } catch (InvalidUsageException | OperationFailureException e) {
                message = "Connection failed: " + e.getMessage();
            }
            String text = message;
            handler.post(() -> {
                // The fragment may have lost its context by the time the connection finishes; then
                // nothing is shown.
                if (getContext() != null) {
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                    // A copy is passed because show clears devices before adding the given list;
                    // passing devices itself would leave it empty.
                    show(new ArrayList<>(devices));
                }
            });
        }).start();
    }

    @Override
    public void RFIDReaderAppeared(ReaderDevice device) {
        // Any change in the set of readers triggers a full new query rather than an edit of the
        // list.
        refresh();
    }

    @Override
    public void RFIDReaderDisappeared(ReaderDevice device) {
        refresh();
    }
}
