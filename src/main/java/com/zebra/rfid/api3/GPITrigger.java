package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 *
 * The GPI trigger information structure
 *
 */
public class GPITrigger {

    /**
     * Until the setters are called, the numbers are 0, the flags are false and gpi_signal is null.
     */
    private int m_nGPIPortNumber;
    private boolean m_bGPIEvent;
    private int m_nGPITimeout;
    private int m_debounceTime;
    private boolean m_signal;
    private GPI_SIGNAL gpi_signal;

    /**
     * Type-safe enumeration of trigger signal levels. The private constructor limits the set to
     * the two constants.
     */
    public static class GPI_SIGNAL {

        /**
         * HIGH is 0 and LOW is 1. This is the reverse of GPI_PORT_STATE, where LOW is 0 and HIGH
         * is 1, so numbers must not be passed between the two types.
         */
        public static final GPI_SIGNAL GPI_SIGNAL_HIGH = new GPI_SIGNAL("HIGH", 0);
        public static final GPI_SIGNAL GPI_SIGNAL_LOW = new GPI_SIGNAL("LOW", 1);

        private final String name;
        public final int ordinal;
        /**
         * Must be initialized before the static block below, since static initializers run in
         * textual order.
         */
        private static TreeMap GPISignalMap = new TreeMap();

        static {
            GPISignalMap.put(new Integer(GPI_SIGNAL_LOW.ordinal), GPI_SIGNAL_LOW);
            GPISignalMap.put(new Integer(GPI_SIGNAL_HIGH.ordinal), GPI_SIGNAL_HIGH);
        }

        private GPI_SIGNAL(String name, int newIndex) {
            this.name = name;
            this.ordinal = newIndex;
        }

        /**
         * Only 0 and 1 map to a signal. Any other value gives null.
         */
        public static GPI_SIGNAL GetGPISignalTypeValue(int value) {
            return (GPI_SIGNAL) GPISignalMap.get(new Integer(value));
        }

        /**
         * Compares the number only. Object.equals is left as identity.
         */
        public boolean equals(int x) {
            boolean retval = false;
            if (x == ordinal) {
                retval = true;
            }
            return retval;
        }

        public int getValue() {
            return this.ordinal;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * Get debounce time gpi port
     *
     * @return debounce time
     */
    public int getDebounceTime() {
        return m_debounceTime;
    }

    /**
     * Get the signal of the gpi port
     *
     * @return <code>GPI_SIGNAL</code>
     */
    public GPI_SIGNAL getGpi_signal() {
        return gpi_signal;
    }

    /**
     * get the gpi port number
     *
     * @return the gpi port number
     */
    public int getPortNumber() {
        return m_nGPIPortNumber;
    }

    /**
     * get the signal level for the gpi port
     *
     * @return the signal level
     */
    public boolean getSinal() {
        // Returns the boolean level field. It is stored separately from gpi_signal, and setting
        // one never updates the other.
        return m_signal;
    }

    /**
     * Get Timeout in milliseconds
     *
     * @return Timeout in milliseconds
     */
    public int getTimeout() {
        return m_nGPITimeout;
    }

    /**
     * Get the gpi status.
     *
     * @return true if gpi is enabled for the port number and false when gpi is
     * disabled
     */
    public boolean isGPIEvent() {
        return m_bGPIEvent;
    }

    /**
     * Sets the debounce time
     *
     * @param debounceTime milliseconds
     */
    public void setDebounceTime(int debounceTime) {
        m_debounceTime = debounceTime;
    }

    /**
     * Enable or disable gpi
     *
     * @param gpiEvent
     */
    public void setGPIEvent(boolean gpiEvent) {
        m_bGPIEvent = gpiEvent;
    }

    /**
     * Sets the gpi signal
     *
     * @param gpi_signal
     */
    public void setGpi_signal(GPI_SIGNAL gpi_signal) {
        this.gpi_signal = gpi_signal;
    }

    /**
     * Sets the port number
     *
     * @param portNumber the gpi port number
     */
    public void setPortNumber(int portNumber) {
        m_nGPIPortNumber = portNumber;
    }

    /**
     * Sets the signal level of the gpi port
     *
     * @param level The level of the gpi port for trigger
     */
    public void setSignal(boolean level) {
        // Changes only the boolean level. gpi_signal keeps its own value.
        m_signal = level;
    }

    /**
     * Sets the the gpi trigger time out in milliseconds
     *
     * @param timeoutMs The trigger timeout in milliseconds
     */
    public void setTimeout(int timeoutMs) {
        // Stored unchanged. Zero and negative values are not rejected here.
        m_nGPITimeout = timeoutMs;
    }

}
