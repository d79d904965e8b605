/*
 * Carries one network-change request: a main command, value, dual-band flag and category, plus
 * optional replacement values such as network name, passwords, band, modem id, account number and
 * MAC. It is made either with the public no-argument constructor, which sets the main fields to
 * the sentinels -1, "", false and -1, or through NetworkModelBuilder. The builder's fluent setters
 * fill its own fields until build copies them all at once. All fields are public and mutable, so
 * holders can change a model after it is built.
 */
package minotia.telecom.com.model;

public class NetworkModel {

    //main parameters
    public int comando;
    public String value;
    public boolean isDualBand;
    public int categoria;
    //--------------------------

    //extra parameters
    public int newComando;
    public String newValue;
    public String newBanda;
    public boolean newBandSteering;
    public boolean newDualBand;
    public String newNombreRed;
    public String newPassword;
    public String newIdModem;
    public String newNumeroCuenta;
    public String newMac;
    public String newPassword2G;
    public boolean friendsAndFamily;
    //------------------------
    //======= Constants ================
    public static final int cambioSSID = 1;
    public static final int cambioPassword = 2;
    public static final int apagarWifi = 3;
    //=-================================

    public NetworkModel() {
        comando = -1;
        value = "";
        isDualBand = false;
        categoria = -1;
    }

    /**
     * Package-private, so code outside this package gets a populated model only through
     * NetworkModelBuilder.build. Fields not set on the builder arrive as 0, false or null rather
     * than as the sentinels: a builder given only comando(cambioPassword) yields comando 2, value
     * null and categoria 0.
     */
    NetworkModel(NetworkModelBuilder builder) {
        this.comando = builder.mComand;
        this.value = builder.mValue;
        this.isDualBand = builder.mIsDualBand;
        this.categoria = builder.mCategoria;
        this.newComando = builder.mNewComando;
        this.newValue = builder.mNewValue;
        this.newBanda = builder.mNewBanda;
        this.newIdModem = builder.mNewIdModem;
        this.newBandSteering = builder.mNewBandSteering;
        this.newDualBand = builder.mNewDualBand;
        this.newNombreRed = builder.mNewNombreRed;
        this.newPassword = builder.mNewPassword;
        this.newNumeroCuenta = builder.mNewNumeroCuenta;
        this.newMac = builder.mNewMac;
        this.newPassword2G = builder.newPassword2G;
        this.friendsAndFamily = builder.friendsAndFamily;
    }

    public void setComando(int comando) {
        this.comando = comando;
    }


    /**
     * The builder can be reused: each build takes a snapshot of its current fields, so later
     * setter calls change only models built afterwards. Each setter returns the same builder for
     * chaining, and calling one twice keeps the last value.
     */
    public static class NetworkModelBuilder {

        /**
         * These four have package access and are reached through their setters; the remaining
         * fields are public and may also be assigned directly.
         */
        int mComand;
        String mValue;
        boolean mIsDualBand;
        int mCategoria;

        public int mNewComando;
        public String mNewValue;
        public String mNewBanda;
        public String mNewIdModem;
        public boolean mNewBandSteering;
        public boolean mNewDualBand;
        public String mNewNombreRed;
        public String mNewPassword;
        public String mNewNumeroCuenta;
        public String mNewMac;
        public String newPassword2G;
        public boolean friendsAndFamily;


        public NetworkModel build() {
            return new NetworkModel(this);
        }

        public NetworkModelBuilder comando(int comando) {
            mComand = comando;
            return this;
        }

        public NetworkModelBuilder value(String value) {
            mValue = value;
            return this;
        }

        public NetworkModelBuilder isDualBand(boolean isDual) {
            mIsDualBand = isDual;
            return this;
        }

        public NetworkModelBuilder categoria(int categoria) {
            mCategoria = categoria;
            return this;
        }


        public NetworkModelBuilder newComando(int newComando) {
            mNewComando = newComando;
            return this;
        }

        public NetworkModelBuilder newValue(String newValue) {
            mNewValue = newValue;
            return this;
        }


        public NetworkModelBuilder newBanda(String newBanda) {
            mNewBanda = newBanda;
            return this;
        }

        public NetworkModelBuilder newIdModem(String newIdModem) {
            mNewIdModem = newIdModem;
            return this;
        }

        public NetworkModelBuilder newBandSteering(boolean isNewBandSteering) {
            mNewBandSteering = isNewBandSteering;
            return this;
        }

        public NetworkModelBuilder newDualBand(boolean isNewDualBand) {
            mNewDualBand = isNewDualBand;
            return this;
        }
        public NetworkModelBuilder newNombreRed(String newNombreRed) {
            mNewNombreRed = newNombreRed;
            return this;
        }

        public NetworkModelBuilder newPassword(String newPassword) {
            mNewPassword = newPassword;
            return this;
        }

        public NetworkModelBuilder newNumeroCuenta(String newNumeroCuenta) {
            mNewNumeroCuenta = newNumeroCuenta;
            return this;
        }

        public NetworkModelBuilder newMac(String newMac) {
            mNewMac = newMac;
            return this;
        }

        public NetworkModelBuilder newPassword2G(String newPassword2G) {
            this.newPassword2G = newPassword2G;
            return this;
        }

        public NetworkModelBuilder friendsAndFamily(boolean friendsAndFamily) {
            this.friendsAndFamily = friendsAndFamily;
            return this;
        }
    }
}
