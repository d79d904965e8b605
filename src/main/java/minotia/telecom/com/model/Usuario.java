/*
 * Keeps the signed-in customer as both a database row and a Gson target. Each @Column field is a
 * column named after the field, and each @Expose field matches the JSON key of the same name, so
 * renaming a field breaks both stored rows and parsing. Getters and setters only read or write
 * their field, and no getter here decrypts; each returns the stored text as it is. Several fields
 * are public and can be reached without accessors. Some fields have only a getter, and some have
 * only a setter.
 */
package minotia.telecom.com.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The signed-in customer, stored in the local database (one row). Most strings are AES text
 * (AES.encrypt); access_token, expires, userName, password and portafolio are plain.
 */
public class Usuario extends Model {

    /**
     * access_token, expires and password are public and also have accessors. A direct write and
     * the setter change the same field, and either one is stored on the next save.
     */
    @Column
    @Expose
    public String access_token;
    @Column
    @Expose
    private String refresh_token;
    @Column
    @Expose
    public String expires;
    @Column
    @Expose
    private String token;
    @Column
    @Expose
    private String userName;
    @Column
    @Expose
    public String password;
    @Column
    @Expose
    private String parentAccount;
    @Column
    @Expose
    private String parentType;
    /**
     * Public, like cvEmail, nombreContacto, apellidoPaterno, apellidoMaterno, cvLastBalance, rpt
     * and wifiSecondName. Code can read or write these without their accessors, and a direct write
     * reaches the column on the next save.
     */
    @Column
    @Expose
    public String cvNumberAccount;
    @Column
    @Expose
    private String cvNameAccount;
    @Column
    @Expose
    public String cvEmail;
    @Column
    @Expose
    private String cvMailAddres;
    @Column
    @Expose
    private String correoContacto;
    @Column
    @Expose
    public String nombreContacto;
    @Column
    @Expose
    public String apellidoPaterno;
    @Column
    @Expose
    public String apellidoMaterno;
    @Column
    @Expose
    private String telefonoPrincipal;
    @Column
    @Expose
    private String izziPhone1;
    @Column
    @Expose
    private String izziPhone2;
    @Column
    @Expose
    public String cvLastBalance;
    @Column
    @Expose
    private String cvSaldoVencido;
    /**
     * fechaLimite and fechaLimit are separate columns with their own accessors. Writing one leaves
     * the other as it was, so a reader of one sees nothing written to the other.
     */
    @Column
    @Expose
    private String fechaLimite;
    @Column
    @Expose
    private String fechaLimit;
    @Column
    @Expose
    private String clienteDesde;
    /**
     * mesFactura and fechaFactura have getters but no setters, so their values arrive through Gson
     * or a row load, not through this class's methods.
     */
    @Column
    @Expose
    private String mesFactura;
    @Column
    @Expose
    private String fechaFactura;
    @Column
    @Expose
    private String barcode;
    @Column
    @Expose
    public String rpt;
    @Column
    @Expose
    private String paquete;
    @Column
    @Expose
    private String portafolio;
    @Column
    @Expose
    private String totalTv;
    @Column
    @Expose
    private String wifiName;
    @Column
    @Expose
    private String wifiPass;
    @Column
    @Expose
    public String wifiSecondName;
    @Column
    @Expose
    private String wifiPeers;
    @Column
    @Expose
    private String model;
    @Column
    @Expose
    private String cmaddrs;
    @Column
    @Expose
    private String idCableModem;
    /**
     * fotoPerfil is likewise read-only here: getFotoPerfil exists, but no setter does.
     */
    @Column
    @Expose
    private String fotoPerfil;
    @Column
    @Expose
    private String extraVideo;
    @Column
    @Expose
    private String extraTelefono;
    @Column
    @Expose
    private String extraInternet;
    /**
     * Primitive booleans default to false, so a flag missing from the JSON, or never set on a new
     * instance, reads false rather than null. dosLineas, routerOffline, wifiStatus,
     * posizzionamiento and hasMax have setters but no getters, so nothing in this class reads them
     * back.
     */
    @Column
    @Expose
    private boolean dosLineas;
    @Column
    @Expose
    private boolean displayWifiInfo;
    /**
     * Has no accessor of its own, so it is read and written as a field. displayWifiInfo, by
     * contrast, has both accessors.
     */
    @Column
    @Expose
    public boolean displaySecondSSID;
    @Column
    @Expose
    private boolean routerOffline;
    @Column
    @Expose
    private boolean wifiStatus;
    @Column
    @Expose
    private boolean esNegocios;
    @Column
    @Expose
    private boolean tieneTv;
    @Column
    @Expose
    private boolean manage_tel;
    @Column
    @Expose
    private boolean posizzionamiento;
    @Column
    @Expose
    private boolean hasMax;
    @Column
    @Expose
    private boolean hasIzziMovil;
    @Column
    @Expose
    private boolean hasInternet;
    /**
     * legacy, friendsFamily, extrasVideo, extrasTelefono and extrasInternet have getters but no
     * setters, so their values come from Gson or a row load.
     */
    @Column
    @Expose
    private boolean legacy;
    @Column
    @Expose
    private boolean friendsFamily;
    @Column
    @Expose
    private boolean extrasVideo;
    @Column
    @Expose
    private boolean extrasTelefono;
    @Column
    @Expose
    private boolean extrasInternet;

    // Kept in their own tables (DualBand, Cuentas, PagosList, ExtrasTv, ExtrasInt) or in the
    // ##-joined extra* columns
    public DualBand dualBand;
    @Expose
    private List<Cuentas> cuentasAsociadas;
    @Expose
    private List<PagosList> pagos;
    @Expose
    private List<ExtrasTv> complementosTVN;
    @Expose
    private List<ExtrasInt> complementosINT;
    /**
     * The three dataExtras lists are set independently of extraVideo, extraTelefono and
     * extraInternet. Setting a list does not update the string column, and setting the column does
     * not update the list.
     */
    @Expose
    private List<String> dataExtrasVideo;
    @Expose
    private List<String> dataExtrasTelefono;
    @Expose
    private List<String> dataExtrasInternet;

    /**
     * Gson and ActiveAndroid create instances through this no-argument constructor; every field
     * starts as null or false.
     */
    public Usuario() {
        super();
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getExpires() {
        return expires;
    }

    /**
     * Writes expires, the column and JSON key, although the setter is named setExpiresIn. It is
     * the only setter here whose name differs from its field.
     */
    public void setExpiresIn(String expires) {
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getParentAccount() {
        return parentAccount;
    }

    public void setParentAccount(String parentAccount) {
        this.parentAccount = parentAccount;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getCvNumberAccount() {
        return cvNumberAccount;
    }

    public void setCvNumberAccount(String cvNumberAccount) {
        this.cvNumberAccount = cvNumberAccount;
    }

    public String getCvNameAccount() {
        return cvNameAccount;
    }

    public void setCvNameAccount(String cvNameAccount) {
        this.cvNameAccount = cvNameAccount;
    }

    public String getCvEmail() {
        return cvEmail;
    }

    public void setCvEmail(String cvEmail) {
        this.cvEmail = cvEmail;
    }

    public String getCvMailAddres() {
        return cvMailAddres;
    }

    public void setCvMailAddres(String cvMailAddres) {
        this.cvMailAddres = cvMailAddres;
    }

    /**
     * correoContacto has a setter and no getter. apellidoPaterno and apellidoMaterno below have
     * setters only, but because they are public they can still be read as fields.
     */
    public void setCorreoContacto(String correoContacto) {
        this.correoContacto = correoContacto;
    }

    public String getNombreContacto() {
        return nombreContacto;
    }

    public void setNombreContacto(String nombreContacto) {
        this.nombreContacto = nombreContacto;
    }

    public void setApellidoPaterno(String apellidoPaterno) {
        this.apellidoPaterno = apellidoPaterno;
    }

    public void setApellidoMaterno(String apellidoMaterno) {
        this.apellidoMaterno = apellidoMaterno;
    }

    public String getTelefonoPrincipal() {
        return telefonoPrincipal;
    }

    public void setTelefonoPrincipal(String telefonoPrincipal) {
        this.telefonoPrincipal = telefonoPrincipal;
    }

    public String getIzziPhone1() {
        return izziPhone1;
    }

    public void setIzziPhone1(String izziPhone1) {
        this.izziPhone1 = izziPhone1;
    }

    /**
     * izziPhone2 can be written but has no getter, unlike izziPhone1.
     */
    public void setIzziPhone2(String izziPhone2) {
        this.izziPhone2 = izziPhone2;
    }

    /**
     * Kept as a string, as is cvSaldoVencido; nothing in this class parses either into a number.
     */
    public String getCvLastBalance() {
        return cvLastBalance;
    }

    public void setCvLastBalance(String cvLastBalance) {
        this.cvLastBalance = cvLastBalance;
    }

    public void setCvSaldoVencido(String cvSaldoVencido) {
        this.cvSaldoVencido = cvSaldoVencido;
    }

    public String getFechaLimite() {
        return fechaLimite;
    }

    public void setFechaLimite(String fechaLimite) {
        this.fechaLimite = fechaLimite;
    }

    public String getFechaLimit() {
        return fechaLimit;
    }

    public void setFechaLimit(String fechaLimit) {
        this.fechaLimit = fechaLimit;
    }

    /**
     * clienteDesde and totalTv can only be written through this class.
     */
    public void setClienteDesde(String clienteDesde) {
        this.clienteDesde = clienteDesde;
    }

    public String getMesFactura() {
        return mesFactura;
    }

    public String getFechaFactura() {
        return fechaFactura;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getRpt() {
        return rpt;
    }

    public void setRpt(String rpt) {
        this.rpt = rpt;
    }

    public String getPaquete() {
        return paquete;
    }

    public void setPaquete(String paquete) {
        this.paquete = paquete;
    }

    public String getPortafolio() {
        return portafolio;
    }

    public void setPortafolio(String portafolio) {
        this.portafolio = portafolio;
    }

    public void setTotalTv(String totalTv) {
        this.totalTv = totalTv;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPass() {
        return wifiPass;
    }

    public void setWifiPass(String wifiPass) {
        this.wifiPass = wifiPass;
    }

    public String getWifiSecondName() {
        return wifiSecondName;
    }

    public void setWifiSecondName(String wifiSecondName) {
        this.wifiSecondName = wifiSecondName;
    }

    public String getWifiPeers() {
        return wifiPeers;
    }

    public void setWifiPeers(String wifiPeers) {
        this.wifiPeers = wifiPeers;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCmaddrs() {
        return cmaddrs;
    }

    public void setCmaddrs(String cmaddrs) {
        this.cmaddrs = cmaddrs;
    }

    public String getIdCableModem() {
        return idCableModem;
    }

    public void setIdCableModem(String idCableModem) {
        this.idCableModem = idCableModem;
    }

    public String getFotoPerfil() {
        return fotoPerfil;
    }

    public String getExtraVideo() {
        return extraVideo;
    }

    public void setExtraVideo(String extraVideo) {
        this.extraVideo = extraVideo;
    }

    public String getExtraTelefono() {
        return extraTelefono;
    }

    public void setExtraTelefono(String extraTelefono) {
        this.extraTelefono = extraTelefono;
    }

    public String getExtraInternet() {
        return extraInternet;
    }

    public void setExtraInternet(String extraInternet) {
        this.extraInternet = extraInternet;
    }

    public void setDosLineas(boolean dosLineas) {
        this.dosLineas = dosLineas;
    }

    public boolean isDisplayWifiInfo() {
        return displayWifiInfo;
    }

    public void setDisplayWifiInfo(boolean displayWifiInfo) {
        this.displayWifiInfo = displayWifiInfo;
    }

    public void setRouterOffline(boolean routerOffline) {
        this.routerOffline = routerOffline;
    }

    public void setWifiStatus(boolean wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    /**
     * esNegocios, tieneTv and manage_tel have both accessors; every boolean getter here uses the
     * is prefix.
     */
    public boolean isEsNegocios() {
        return esNegocios;
    }

    public void setEsNegocios(boolean esNegocios) {
        this.esNegocios = esNegocios;
    }

    public boolean isTieneTv() {
        return tieneTv;
    }

    public void setTieneTv(boolean tieneTv) {
        this.tieneTv = tieneTv;
    }

    /**
     * isManage_tel keeps the underscore of the field name, as getAccess_token and getRefresh_token
     * do.
     */
    public boolean isManage_tel() {
        return manage_tel;
    }

    public void setManage_tel(boolean manage_tel) {
        this.manage_tel = manage_tel;
    }

    public void setPosizzionamiento(boolean posizzionamiento) {
        this.posizzionamiento = posizzionamiento;
    }

    public void setHasMax(boolean hasMax) {
        this.hasMax = hasMax;
    }

    /**
     * Returns hasIzziMovil. The getter drops the has prefix while setHasIzziMovil keeps it, so
     * JavaBeans tools that pair accessors by property name will not match the two.
     */
    public boolean isIzziMovil() {
        return hasIzziMovil;
    }

    public void setHasIzziMovil(boolean hasIzziMovil) {
        this.hasIzziMovil = hasIzziMovil;
    }

    public boolean isHasInternet() {
        return hasInternet;
    }

    public void setHasInternet(boolean hasInternet) {
        this.hasInternet = hasInternet;
    }

    public boolean isLegacy() {
        return legacy;
    }

    public boolean isFriendsFamily() {
        return friendsFamily;
    }

    public boolean isExtrasVideo() {
        return extrasVideo;
    }

    public boolean isExtrasTelefono() {
        return extrasTelefono;
    }

    public boolean isExtrasInternet() {
        return extrasInternet;
    }

    public DualBand getDualBand() {
        return dualBand;
    }

    public void setDualBand(DualBand dualBand) {
        this.dualBand = dualBand;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up here. It is null
     * until set or parsed.
     */
    public List<Cuentas> getCuentasAsociadas() {
        return cuentasAsociadas;
    }

    public void setCuentasAsociadas(List<Cuentas> cuentasAsociadas) {
        this.cuentasAsociadas = cuentasAsociadas;
    }

    public List<PagosList> getPagos() {
        return pagos;
    }

    public void setPagos(List<PagosList> pagos) {
        this.pagos = pagos;
    }

    /**
     * complementosTVN and complementosINT have getters only, so they are filled by Gson and stay
     * null after a row load.
     */
    public List<ExtrasTv> getComplementosTVN() {
        return complementosTVN;
    }

    public List<ExtrasInt> getComplementosINT() {
        return complementosINT;
    }

    public List<String> getDataExtrasVideo() {
        return dataExtrasVideo;
    }

    /**
     * Replaces the list reference; the previous list is neither merged nor copied.
     */
    public void setDataExtrasVideo(List<String> dataExtrasVideo) {
        this.dataExtrasVideo = dataExtrasVideo;
    }

    public List<String> getDataExtrasTelefono() {
        return dataExtrasTelefono;
    }

    public void setDataExtrasTelefono(List<String> dataExtrasTelefono) {
        this.dataExtrasTelefono = dataExtrasTelefono;
    }

    public List<String> getDataExtrasInternet() {
        return dataExtrasInternet;
    }

    public void setDataExtrasInternet(List<String> dataExtrasInternet) {
        this.dataExtrasInternet = dataExtrasInternet;
    }
}
