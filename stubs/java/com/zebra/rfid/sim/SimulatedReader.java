/*
 * Stand-in for a physical handheld RFID reader: it takes the reader's text command lines (the form the
 * com.zebra.ASCII_SDK Command_* classes write) and answers from its own state (identity, attributes, configuration,
 * a tag population, Wi-Fi profiles and certificates, its log) with the lines the Response_* classes and the SDK parse.
 * Used by runs and tests under Robolectric; the Bluetooth, USB and service stand-ins wrap it (Streams gives it as a
 * pair of byte streams).
 *
 * Replies: data rows start with ",," and come before the status line "Command:<name>,Status:<text>" that ends every
 * command ("Command:wpaconfig,Status:<text>,Option:<option>" for wpaconfig). Notifications ("Notification:<Event>,...")
 * and the rows of a running inventory or locate come asynchronously.
 */
package com.zebra.rfid.sim;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

public class SimulatedReader {

    /** Receives each reply or notification line, without line terminator. */
    public interface Output {
        void line(String s);
    }

    static final String OK = "OK", NOT_FOUND = "Command Not Found", BUSY = "Operation In Progress-Command Not Allowed",
            IDLE = "No Radio Operation in Progress", BAD = "Invalid Parameter", NO_TAG = "Tag Not Found",
            BAD_PWD = "Incorrect Password", LOCKED = "Tag Memory Locked", OVERRUN = "Tag Memory Overrun";
    static final int ROUND_MS = 100, TX_MIN = 0, TX_MAX = 300, TX_STEP = 10, MAX_SELECT_RECORDS = 32,
            MAX_ACCESS_SEQUENCE_OPS = 16;
    /** code, name, number of channels, hopping configurable */
    static final String[][] REGIONS = {{"USA", "United States", "50", "false"}, {"EU", "Europe", "4", "true"},
            {"JPN", "Japan", "9", "true"}};
    /** index, divide ratio, BDR, M, forward link modulation, PIE, min/max/step tari, spectral mask, EPC HAG T&C */
    static final String[] LINK_PROFILES = {"0,0,640000,0,2,1500,6250,6250,0,2,false",
            "1,1,250000,2,2,2000,12500,25000,6250,2,true", "2,0,320000,2,2,1500,25000,25000,0,3,true"};
    /** Gen2 select actions: what a matching / non-matching tag does with its flag (Assert, Deassert, Negate, -) */
    static final String[] ACTIONS = {"AD", "A-", "-D", "N-", "DA", "D-", "-A", "-N"};
    /** lock parameters in the order of Tag.lock */
    static final String[] LOCK_FIELDS = {"killpwd", "accesspwd", "epcmem", "tidmem", "usermem"};

    /** One tag: its four memory banks as hex (reserved, EPC bank = CRC+PC+EPC, TID, user), lock and kill state. */
    static class Tag {
        final StringBuilder[] mem = new StringBuilder[4];
        /** kill pwd, access pwd, EPC, TID, user: 0 unlocked, 1 locked, 2 perma-locked, 3 perma-unlocked */
        final int[] lock = {0, 0, 0, 2, 0};
        boolean killed;

        String pc() {
            return mem[1].substring(4, 8);
        }

        String epc() {
            return mem[1].substring(8, Math.min(mem[1].length(), 8 + 4 * (Integer.parseInt(pc(), 16) >>> 11)));
        }

        long pwd(int word) {
            return Long.parseLong(mem[0].substring(word * 4, word * 4 + 8), 16);
        }
    }

    private final String model, serial, manufactured = "2023-05-17";
    private final Map<String, String> versions = new LinkedHashMap<>();
    private final Map<Integer, String[]> attrs = new LinkedHashMap<>();
    /** set<name> commands store their parameter text here under <name>; get<name> reads it back */
    private final Map<String, String> config = new LinkedHashMap<>();
    private final Map<String, String> network = new LinkedHashMap<>();
    private final List<Tag> tags = new ArrayList<>();
    /** tags seen by inventories since the last purge: count, first and last seen (microseconds) */
    private final Map<Tag, long[]> seen = new LinkedHashMap<>();
    /** Wi-Fi networks in range: ssid, mac, protocol, level, password; saved profiles: ssid -> password, config */
    private final List<String[]> networks = new ArrayList<>();
    private final Map<String, String[]> profiles = new LinkedHashMap<>();
    private final List<String> certificates = new ArrayList<>();
    private final List<String> after = new ArrayList<>();
    /** with logging on, each command and its status */
    private final List<String[]> logged = new ArrayList<>();
    private String region, adminPassword = "admin", wifiSsid;
    private List<String> channels;
    private boolean hopping, connected, trigger, charging, wifiPower, wifiEnabled, updating, admin, logging;
    /**
     * Battery level and charging change only through setBattery, and temperature never changes,
     * where a physical reader reports what it measures.
     */
    private int battery = 80, temperature = 32;
    private Output out = s -> { };
    private Op op;

    public SimulatedReader(String model, String serial) {
        this.model = model;
        this.serial = serial;
        versions.put(model.startsWith("RFD8500") ? "GENX_DEVICE" : model.startsWith("MC33") ? "RFID_DEVICE" : "CRIMAN_DEVICE",
                "3.2.14");
        versions.put("NGE", "1.5.28");
        versions.put("BLUETOOTH", "2.0.7");
        restoreDefaults();
    }

    /** The factory settings: attributes 0, no triggers, full power, session 0, all on, USA with all channels hopping. */
    private void restoreDefaults() {
        for (int n : new int[]{140, 1500, 1587, 1765, 2269, 2325, 2356}) {
            attrs.put(n, new String[]{"B", "0"});
        }
        for (String name : new String[]{"starttrigger", "stoptrigger", "reportconfig", "selectrecords", "poweroff"}) {
            config.put(name, "");
        }
        config.put("singulation", " .session 0 .population 30");
        config.put("antennaconfig", " .antenna 1 .power " + TX_MAX + " .linkprofile 0");
        region = "USA";
        hopping = true;
        channels = allChannels(region(region));
    }

    public synchronized void setOutput(Output output) {
        out = output;
    }

    /** Adds a tag (EPC in hex) to the field; passwords are zero, TID is perma-locked, user memory is 16 zero words. */
    public synchronized void addTag(String epc) {
        Tag t = new Tag();
        int words = epc.length() / 4;
        t.mem[0] = new StringBuilder("0".repeat(16));
        t.mem[1] = new StringBuilder("0000" + String.format("%04X", words << 11) + epc.toUpperCase(Locale.ROOT)
                + "0000".repeat(Math.max(0, 8 - words)));
        t.mem[2] = new StringBuilder(String.format("E28011052000%012X", tags.size() + 1));
        t.mem[3] = new StringBuilder("0".repeat(64));
        tags.add(t);
    }

    /** Puts a Wi-Fi network in range (protocol as an ENUM_WIFI_PROTOCOL_TYPE name, level in dBm). */
    public synchronized void addNetwork(String ssid, String mac, String protocol, int level, String password) {
        networks.add(new String[]{ssid, mac, protocol, String.valueOf(level), password});
    }

    /** Puts a certificate, by its file name, among the reader's Wi-Fi certificates. */
    public synchronized void addCertificate(String name) {
        certificates.add(name);
    }

    /** The handheld trigger: sends the trigger notification and starts or stops an inventory armed on it. */
    public synchronized void pressTrigger(boolean pressed) {
        trigger = pressed;
        send("Notification:TriggerEvent,TriggerValue:" + (pressed ? 0 : 1));
        if (!pressed && op != null && op.started && op.stop.containsKey("stoponhandheldtrigger")) {
            op.halt();
        }
        notifyAll();
    }

    public synchronized void setBattery(int level, boolean charging) {
        battery = level;
        this.charging = charging;
        send("Notification:BatteryEvent,Level:" + level + ",Charging:" + (charging ? 1 : 0));
    }

    /** Takes one command line, with or without its line end. */
    public void write(String line) {
        String cmd = line.trim();
        if (cmd.isEmpty()) {
            return;
        }
        String name = cmd.split("\\s+", 2)[0].toLowerCase(Locale.ROOT), rest = cmd.substring(name.length());
        Map<String, String> p = params(rest);
        String status = null;
        if (name.equals("abort") || name.equals("poweroff") || name.equals("reset")) {
            boolean stopped = stopOperation();
            status = !name.equals("abort") ? null : stopped ? OK : IDLE;
        }
        synchronized (this) {
            if (status == null) {
                try {
                    status = handle(name, rest, p);
                } catch (RuntimeException e) {
                    status = BAD;
                }
            }
            if (logging) {
                logged.add(new String[]{cmd, status});
            }
            send("Command:" + name + ",Status:" + status + (name.equals("wpaconfig") ? ",Option:" + p.get("option") : ""));
            after.forEach(this::send);
            after.clear();
        }
    }

    private String handle(String name, String rest, Map<String, String> p) {
        switch (name) {
            case "connect":
                connected = true;
                return "Connection Successful";
            case "keepalive":
                return connected ? OK : "ASCII Connection not present";
            case "getversion":
                versions.forEach(this::row);
                return OK;
            case "getcapabilities":
                send(",,|MODEL_NAME," + model + "|SERIAL_NUMBER," + serial + "|MANUFACTURING_DATE," + manufactured
                        + "|FIRMWARE_VERSION," + versions.values().iterator().next() + "|NUMBER_OF_ANTENNAS,1|TX_POWER_MIN,"
                        + TX_MIN + "|TX_POWER_MAX," + TX_MAX + "|TX_POWER_STEP," + TX_STEP + "|MAX_SELECT_RECORDS,"
                        + MAX_SELECT_RECORDS + "|MAX_ACCESS_SEQUENCE_OPS," + MAX_ACCESS_SEQUENCE_OPS + "|REGION," + region
                        + "|HOPPING," + hopping + "|BLOCK_WRITE,true|TAG_LOCATIONING,true");
                return OK;
            case "getallsupportedregions":
                for (String[] r : REGIONS) {
                    row(r[0], r[1]);
                }
                return OK;
            case "getregion": {
                String[] r = region(p.getOrDefault("region", region));
                if (r == null) {
                    return BAD;
                }
                if (r[0].equals(region)) {
                    row(r[0], r[3], String.join(" ", channels), String.valueOf(hopping), String.join(" ", allChannels(r)));
                } else {
                    row(r[0], r[3], String.join(" ", allChannels(r)));
                }
                return OK;
            }
            case "setregulatory": {
                String[] r = region(p.getOrDefault("region", region));
                if (r == null || (p.containsKey("hoppingoff") && !Boolean.parseBoolean(r[3]))) {
                    return BAD;
                }
                List<String> enabled = p.containsKey("enabledchannels")
                        ? Arrays.asList(p.get("enabledchannels").split("[,\\s]+")) : allChannels(r);
                if (!allChannels(r).containsAll(enabled)) {
                    return BAD;
                }
                region = r[0];
                channels = enabled;
                hopping = p.containsKey("hoppingon") || (!p.containsKey("hoppingoff") && hopping);
                return OK;
            }
            case "getsupportedlinkprofiles":
                for (String s : LINK_PROFILES) {
                    send(",," + s);
                }
                return OK;
            case "getdeviceinfo": {
                Map<String, String> info = new LinkedHashMap<>();
                info.put("battery", String.valueOf(battery));
                info.put("temperature", String.valueOf(temperature));
                info.put("power", charging ? "charging" : "battery");
                info.put("cradle", charging ? "1" : "0");
                info.put("trigger", trigger ? "0" : "1");
                info.forEach((k, v) -> {
                    if (p.isEmpty() || p.containsKey(k)) {
                        row(k, v);
                    }
                });
                return OK;
            }
            case "getattrinfo": {
                String[] a = attrs.get(Integer.valueOf(p.get("attnum")));
                if (a == null) {
                    return "Attribute Not Found";
                }
                row(p.get("attnum"), a[0], a[1]);
                return OK;
            }
            case "setattr": {
                Integer n = Integer.valueOf(p.get("attnum"));
                String type = p.getOrDefault("atttype", attrs.containsKey(n) ? attrs.get(n)[0] : "B");
                if (p.get("attvalue") == null) {
                    return BAD;
                }
                attrs.put(n, new String[]{type, p.get("attvalue")});
                return OK;
            }
            case "setantennaconfig":
                int power = Integer.parseInt(p.getOrDefault("power", String.valueOf(TX_MAX)));
                String[] profile = LINK_PROFILES[Integer.parseInt(p.getOrDefault("linkprofile", "0"))].split(",");
                long tari = Long.parseLong(p.getOrDefault("tari", "0"));
                if (power < TX_MIN || power > TX_MAX || power % TX_STEP != 0 || !p.getOrDefault("antenna", "1").equals("1")
                        || (tari != 0 && (tari < Long.parseLong(profile[6]) || tari > Long.parseLong(profile[7])))) {
                    return BAD;
                }
                // fall through
            case "setselectrecords":
                if (records(rest).size() > MAX_SELECT_RECORDS) {
                    return BAD;
                }
                // fall through
            case "setstarttrigger":
            case "setstoptrigger":
            case "setreportconfig":
            case "setsingulation":
                config.put(name.substring(3), rest);
                return OK;
            case "inventory":
            case "locatetag":
                if (op != null) {
                    return BUSY;
                }
                op = new Op(name.equals("locatetag") ? p : null);
                op.start();
                return OK;
            case "gettags":
                seen.forEach((t, s) -> send(tagRow(t, s, 0)));
                return OK;
            case "purgetags":
                seen.clear();
                return OK;
            case "read":
            case "write":
            case "lock":
            case "kill": {
                if (op != null) {
                    return BUSY;
                }
                if (p.getOrDefault("data", "").length() % 4 != 0) {
                    return BAD;
                }
                List<Tag> targets = targets(p);
                for (Tag t : targets) {
                    long now = micros();
                    String row = tagRow(t, new long[]{1, now, now}, 0);
                    send(row + "," + String.join(",", access(t, name, p)));
                }
                return targets.isEmpty() ? NO_TAG : OK;
            }
            case "updatefirmware":
                if (updating) {
                    return BUSY;
                }
                updating = true;
                Thread update = new Thread(this::update);
                update.setDaemon(true);
                update.start();
                return OK;
            case "wificonfig":
                wifiPower = p.containsKey("power_on") || (!p.containsKey("power_off") && wifiPower);
                row(wifiPower ? "ON" : "OFF");
                return OK;
            case "wpaconfig":
                return wpa(p);
            case "network":
                for (String k : new String[]{"ipaddr", "netmask", "dns", "gateway"}) {
                    if (p.containsKey(k)) {
                        network.put(k, p.get(k));
                    }
                }
                if (p.containsKey("status")) {
                    network.forEach(this::row);
                }
                return OK;
            case "log":
                if ("2".equals(p.get("option"))) {
                    for (String[] entry : logged) {
                        row(Arrays.copyOf(entry, "1".equals(p.get("target")) ? 2 : 1));
                    }
                    return OK;
                }
                logging = p.containsKey("choice") ? "1".equals(p.get("choice")) : logging;
                // fall through
            case "poweroff":
            case "simulateinventory":
                config.put(name, rest);
                return OK;
            case "reset":
                seen.clear();
                return OK;
            case "restorefactorydefaults":
                restoreDefaults();
                return OK;
            case "admdisconnect":
                if (!admin) {
                    return "Admin Connection not present";
                }
                admin = false;
                return OK;
            case "admconnect":
                admin = adminPassword.equals(p.get("password"));
                return admin ? OK : BAD_PWD;
            case "admpassword":
                if (!adminPassword.equals(p.get("oldpassword"))) {
                    return BAD_PWD;
                }
                if (p.get("password") == null || !p.get("password").equals(p.get("reenter"))) {
                    return BAD;
                }
                adminPassword = p.get("password");
                return OK;
            default:
                String stored = name.startsWith("get") ? config.get(name.substring(3)) : null;
                if (stored == null) {
                    return NOT_FOUND;
                }
                send(",,set" + name.substring(3) + stored);
                return OK;
        }
    }

    private String wpa(Map<String, String> p) {
        String option = p.getOrDefault("option", ""), ssid = p.get("ssid");
        switch (option) {
            case "enable":
            case "disable":
                wifiEnabled = option.equals("enable");
                if (!wifiEnabled) {
                    disconnectWifi();
                }
                return OK;
            case "add":
            case "set":
                if (ssid == null) {
                    return BAD;
                }
                profiles.put(ssid, new String[]{p.getOrDefault("password", ""), p.entrySet().stream()
                        .filter(e -> !Arrays.asList("option", "ssid", "password").contains(e.getKey()))
                        .map(e -> ("." + e.getKey() + " " + e.getValue()).trim()).collect(Collectors.joining(" "))});
                return OK;
            case "delete":
                if (ssid == null || profiles.remove(ssid) == null) {
                    return BAD;
                }
                if (ssid.equals(wifiSsid)) {
                    disconnectWifi();
                }
                return OK;
            case "save":
                return OK;
            case "list":
                profiles.forEach((s, v) -> row(s.equals(wifiSsid) ? "0" : "1", s, v[0], v[1]));
                return OK;
            case "scan":
                for (String[] n : networks) {
                    row(n[0], n[1], n[2], n[3]);
                }
                return OK;
            case "connect":
                for (String[] n : networks) {
                    String[] profile = profiles.get(n[0]);
                    if (wifiEnabled && profile != null && (ssid == null || ssid.equals(n[0])) && profile[0].equals(n[4])) {
                        disconnectWifi();
                        wifiSsid = n[0];
                        after.add("Notification:WPAEvent,Type:CONNECTED,SSID:" + wifiSsid);
                        return OK;
                    }
                }
                return "Connection Failed";
            case "disconnect":
                disconnectWifi();
                return OK;
            case "upload":
                if (!"\"list\"".equals(p.get("f"))) {
                    return BAD;
                }
                certificates.forEach(this::row);
                return OK;
            case "status":
                row("wifi_power", wifiPower ? "ON" : "OFF");
                row("wpa_state", wifiSsid != null ? "COMPLETED" : wifiEnabled ? "DISCONNECTED" : "INACTIVE");
                for (String[] n : networks) {
                    if (n[0].equals(wifiSsid)) {
                        row("ssid", n[0]);
                        row("bssid", n[1]);
                    }
                }
                return OK;
            default:
                return BAD;
        }
    }

    private void disconnectWifi() {
        if (wifiSsid != null) {
            after.add("Notification:WPAEvent,Type:DISCONNECTED,SSID:" + wifiSsid);
            wifiSsid = null;
        }
    }

    private void update() {
        try {
            // Only sends progress notifications at 0, 25, 50, 75 and 100 percent, ROUND_MS apart.
            // No image is read and the versions that getversion reports stay as they were, where a
            // physical reader installs new firmware.
            for (int i = 0; i <= 100; i += 25) {
                Thread.sleep(ROUND_MS);
                send("Notification:FirmwareUpdateEvent,Status:" + (i < 100 ? "Downloading" : "Completed")
                        + ",ImageDownloadProgress:" + i + ",OverallUpdateProgress:" + i);
            }
        } catch (InterruptedException ignored) {
        }
        synchronized (this) {
            updating = false;
        }
    }

    /** Stops the running inventory or locate and waits for its end; false when none runs. */
    private boolean stopOperation() {
        Op o;
        synchronized (this) {
            o = op;
        }
        if (o == null) {
            return false;
        }
        o.halt();
        try {
            o.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /** A running inventory (locate == null) or locate: one round of reads every ROUND_MS until halted or a stop trigger. */
    private class Op extends Thread {
        final Map<String, String> locate, start = params(config.get("starttrigger")), stop = params(config.get("stoptrigger"));
        final List<Map<String, String>> records = records(config.get("selectrecords"));
        final Set<Tag> found = new HashSet<>();
        volatile boolean halted, started;

        Op(Map<String, String> locate) {
            this.locate = locate;
            setDaemon(true);
        }

        void halt() {
            halted = true;
            interrupt();
        }

        @Override
        public void run() {
            long t0 = System.nanoTime();
            int rounds = 0;
            try {
                synchronized (SimulatedReader.this) {
                    while (start.containsKey("startonhandheldtrigger") && !trigger) {
                        SimulatedReader.this.wait();
                    }
                }
                Thread.sleep(Long.parseLong(start.getOrDefault("startdelay", "0")));
                send("Notification:StartOperation");
                started = true;
                t0 = System.nanoTime();
                while (!halted && !limit("stoptagcount", "disablestopontagcount", found.size())
                        && !limit("stopinventorycount", "disablestoponinventorycount", rounds)
                        && !limit("stoptimeout", "disablestopontimeout", (System.nanoTime() - t0) / 1000000)) {
                    synchronized (SimulatedReader.this) {
                        round(rounds++);
                    }
                    Thread.sleep(ROUND_MS);
                }
            } catch (InterruptedException ignored) {
            } finally {
                synchronized (SimulatedReader.this) {
                    if (started) {
                        send("Notification:StopOperation,TotalRounds:" + rounds + ",TotalTags:" + found.size()
                                + ",TotalTimeuS:" + (System.nanoTime() - t0) / 1000);
                    }
                    op = null;
                }
            }
        }

        boolean limit(String key, String off, long value) {
            return stop.containsKey(key) && !stop.containsKey(off) && value >= Long.parseLong(stop.get(key));
        }

        void round(int round) {
            if (locate != null) {
                String epc = locate.get("epc");
                boolean any = false;
                for (Tag t : tags) {
                    if (!t.killed && masked(t.epc(), epc, locate.get("epm")) && (!any || locate.containsKey("multienable"))) {
                        found.add(t);
                        row(String.valueOf(proximity(t)), t.epc());
                        any = true;
                    }
                }
                if (!any && epc != null) {
                    row("0", epc);
                }
                return;
            }
            for (Tag t : tags) {
                if (!t.killed && selected(t, records) && !limit("stoptagcount", "disablestopontagcount", found.size())) {
                    found.add(t);
                    long now = micros();
                    long[] s = seen.computeIfAbsent(t, k -> new long[]{0, now, now});
                    s[0]++;
                    s[2] = now;
                    if (!"2".equals(attrs.get(1500)[1])) {
                        send(tagRow(t, new long[]{1, now, now}, round));
                    }
                }
            }
        }
    }

    /** Tag row: ,,EPC,PC,RSSI,phase,channel,seen count,first seen,last seen */
    private String tagRow(Tag t, long[] s, int round) {
        int power = Integer.parseInt(params(config.get("antennaconfig")).getOrDefault("power", String.valueOf(TX_MAX)));
        // RSSI comes from the tag's place in the list and the configured power, and phase is
        // always 0, where a physical reader reports what it measures from each reply. For example,
        // the second of three tags at power 300 gets proximity 100 - 33 = 67 and RSSI -70 + 268/10
        // = -44, and at power 200 it gets -54.
        int rssi = -70 + proximity(t) * 4 / 10 + (power - TX_MAX) / 10;
        return ",," + t.epc() + "," + t.pc() + "," + rssi + ",0," + channels.get(round % channels.size()) + "," + s[0]
                + "," + s[1] + "," + s[2];
    }

    /** Nearness in percent from the tag's place in the population: the first tag is nearest. */
    private int proximity(Tag t) {
        return 100 - 100 * tags.indexOf(t) / tags.size();
    }

    /** Tags an access command works on: by .epc, else by the select records from .criteriaindex on, else all selected. */
    private List<Tag> targets(Map<String, String> p) {
        List<Map<String, String>> records = records(config.get("selectrecords"));
        List<Tag> list = new ArrayList<>();
        for (Tag t : tags) {
            if (t.killed || (p.containsKey("epc") && !t.epc().equalsIgnoreCase(p.get("epc")))) {
                continue;
            }
            if (p.containsKey("criteriaindex")
                    ? selected(t, records.subList(Integer.parseInt(p.get("criteriaindex")), records.size()))
                    : p.containsKey("epc") || selected(t, records)) {
                list.add(t);
            }
        }
        return list;
    }

    /** Does read/write/lock/kill on one tag; gives the access status ("" = success) and its value. */
    private String[] access(Tag t, String name, Map<String, String> p) {
        long pwd = Long.parseLong(p.getOrDefault("password", "0"), 16), accessPwd = t.pwd(2);
        if (name.equals("kill")) {
            if (pwd == 0 || pwd != t.pwd(0)) {
                return new String[]{BAD_PWD, ""};
            }
            t.killed = true;
            return new String[]{"", ""};
        }
        if (pwd != 0 && pwd != accessPwd) {
            return new String[]{BAD_PWD, "0"};
        }
        boolean secured = accessPwd == 0 || pwd == accessPwd;
        if (name.equals("lock")) {
            int[] next = t.lock.clone();
            for (int i = 0; i < LOCK_FIELDS.length; i++) {
                int value = Integer.parseInt(p.getOrDefault(LOCK_FIELDS[i], "0"));
                int wanted = new int[]{-1, 1, 2, 3, 0}[value];
                if (wanted >= 0 && (!secured || (t.lock[i] >= 2 && t.lock[i] != wanted))) {
                    return new String[]{LOCKED, ""};
                }
                next[i] = wanted >= 0 ? wanted : next[i];
            }
            System.arraycopy(next, 0, t.lock, 0, next.length);
            return new String[]{"", ""};
        }
        boolean read = name.equals("read");
        int bank = Integer.parseInt(p.getOrDefault("bank", "1")), offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        StringBuilder mem = t.mem[bank];
        int words = read ? Integer.parseInt(p.getOrDefault("length", "0")) : p.getOrDefault("data", "").length() / 4;
        if (read && words == 0) {
            words = mem.length() / 4 - offset;
        }
        if (offset < 0 || words < 0 || (offset + words) * 4 > mem.length()) {
            return new String[]{OVERRUN, "0"};
        }
        for (int w = offset; w < offset + words; w++) {
            int state = t.lock[bank == 0 ? w / 2 : bank + 1];
            if (!((read && bank != 0) || state == 0 || state == 3 || (state == 1 && secured))) {
                return new String[]{LOCKED, "0"};
            }
        }
        if (read) {
            return new String[]{"", mem.substring(offset * 4, (offset + words) * 4)};
        }
        mem.replace(offset * 4, (offset + words) * 4, p.getOrDefault("data", "").toUpperCase(Locale.ROOT));
        return new String[]{"", String.valueOf(words)};
    }

    /** Applies the select records in order to the tag's flag, as Gen2 Select does; with none every tag is selected. */
    private static boolean selected(Tag t, List<Map<String, String>> records) {
        boolean flag = records.isEmpty();
        for (Map<String, String> r : records) {
            char action = ACTIONS[Integer.parseInt(r.getOrDefault("action", "0"))].charAt(matches(t, r) ? 0 : 1);
            // Every record acts on one flag, and any .target it carries plays no part. A Gen2
            // Select names its target, either the SL flag or the inventoried flag of one session,
            // and changes only that flag.
            flag = action == 'A' || (action != 'D' && (action == 'N') != flag);
        }
        return flag;
    }

    /** Does the bank hold the record's mask at its bit pointer, in the bits its .tagmask (hex; absent = all) sets? */
    private static boolean matches(Tag t, Map<String, String> r) {
        String bits = bits(t.mem[Integer.parseInt(r.getOrDefault("bank", "1"))]), mask = bits(r.getOrDefault("mask", ""));
        String tagMask = bits(r.getOrDefault("tagmask", ""));
        int pointer = Integer.parseInt(r.getOrDefault("pointer", "32"));
        int length = Integer.parseInt(r.getOrDefault("length", String.valueOf(mask.length())));
        if (length > mask.length() || pointer + length > bits.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if ((i >= tagMask.length() || tagMask.charAt(i) == '1') && bits.charAt(pointer + i) != mask.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static String bits(CharSequence hex) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            b.append(Integer.toBinaryString(0x10 | Character.digit(hex.charAt(i), 16)).substring(1));
        }
        return b.toString();
    }

    /** EPC equal to the wanted one under the EPC mask (hex; absent = all bits); no wanted EPC matches all. */
    private static boolean masked(String epc, String wanted, String mask) {
        if (wanted == null) {
            return true;
        }
        if (epc.length() != wanted.length()) {
            return false;
        }
        for (int i = 0; i < epc.length(); i++) {
            int m = mask == null || i >= mask.length() ? 15 : Character.digit(mask.charAt(i), 16);
            if ((Character.digit(epc.charAt(i), 16) & m) != (Character.digit(wanted.charAt(i), 16) & m)) {
                return false;
            }
        }
        return true;
    }

    private static List<Map<String, String>> records(String text) {
        List<Map<String, String>> list = new ArrayList<>();
        String[] parts = text.split("(?i)\\.selectrecord\\b");
        for (int i = 1; i < parts.length; i++) {
            list.add(params(parts[i]));
        }
        return list;
    }

    /** ".name value ..." pairs; a name with no value (a flag) maps to "". Values may hold spaces, dots and commas. */
    static Map<String, String> params(String text) {
        Map<String, String> p = new LinkedHashMap<>();
        String key = null;
        for (String token : text.trim().split("\\s+")) {
            if (token.startsWith(".") && token.length() > 1) {
                key = token.substring(1).toLowerCase(Locale.ROOT);
                p.put(key, "");
            } else if (key != null) {
                p.merge(key, token, (a, b) -> a.isEmpty() ? b : a + " " + b);
            }
        }
        return p;
    }

    private static String[] region(String code) {
        for (String[] r : REGIONS) {
            if (r[0].equalsIgnoreCase(code)) {
                return r;
            }
        }
        return null;
    }

    private static List<String> allChannels(String[] region) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= Integer.parseInt(region[2]); i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private static long micros() {
        return System.currentTimeMillis() * 1000;
    }

    private synchronized void send(String line) {
        out.line(line);
    }

    private void row(String... fields) {
        send(",," + String.join(",", fields));
    }

    /**
     * The reader as a pair of byte streams, for socket and serial port stand-ins: bytes written to {@link #out} reach the
     * reader line by line (split on '\n'); its reply lines come out of {@link #in}, each ended by CR LF. Closing either
     * stream ends {@link #in}.
     */
    public static class Streams {
        private static final byte[] END = new byte[0];
        private final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();

        public final InputStream in = new InputStream() {
            private byte[] buffer = new byte[0];
            private int pos;

            @Override
            public int read() throws InterruptedIOException {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) throws InterruptedIOException {
                try {
                    while (len > 0 && pos == buffer.length) {
                        byte[] next = replies.take();
                        if (next == END) {
                            replies.add(END);
                            return -1;
                        }
                        buffer = next;
                        pos = 0;
                    }
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
                int n = Math.min(len, buffer.length - pos);
                System.arraycopy(buffer, pos, b, off, n);
                pos += n;
                return n;
            }

            @Override
            public int available() {
                return buffer.length - pos;
            }

            @Override
            public void close() {
                replies.add(END);
            }
        };

        public final OutputStream out;

        public Streams(SimulatedReader reader) {
            reader.setOutput(s -> replies.add((s + "\r\n").getBytes(StandardCharsets.UTF_8)));
            out = new OutputStream() {
                private final ByteArrayOutputStream line = new ByteArrayOutputStream();

                @Override
                public void write(int b) {
                    if (b == '\n') {
                        reader.write(line.toString(StandardCharsets.UTF_8));
                        line.reset();
                    } else {
                        line.write(b);
                    }
                }

                @Override
                public void close() {
                    replies.add(END);
                }
            };
        }
    }
}
