/*
 * Holds one payment-history record as five strings and builds such records from a list of
 * encrypted payment entries. The static parser decrypts every field of each entry with AES.decrypt
 * and appends one new record per entry to the caller's list, in input order.
 */
package telecom.televisa.com.izzi.Home.Fragments.Models;

import java.util.ArrayList;
import java.util.List;

import minotia.telecom.com.model.PagosList;
import minotia.telecom.com.util.AES;

public class FacturacionHistorico {
    private String amount;
    private String hdate;
    private String descr;
    private String receiptno;
    private String transid;

    public FacturacionHistorico(String amount, String hdate, String descr, String receiptno, String transid) {
        this.amount = amount;
        this.hdate = hdate;
        this.descr = descr;
        this.receiptno = receiptno;
        this.transid = transid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getHdate() {
        return hdate;
    }

    public void setHdate(String hdate) {
        this.hdate = hdate;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getReceiptno() {
        return receiptno;
    }

    public void setReceiptno(String receiptno) {
        this.receiptno = receiptno;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    /**
     * Appends to array rather than replacing it, so anything already in the list stays in front;
     * an exception from any decrypt stops the loop and propagates, leaving the records added
     * before it in place.
     */
    public static void parseFacturacionHistoricoOld(List<PagosList> listas, ArrayList<Object> array) throws Exception {

        for (PagosList listModel : listas) {
            // Each field is decrypted on its own; the constructor argument order (amount, date,
            // description, receipt, transaction) must match these variables.
            String amount       = AES.decrypt(listModel.getPinfldamount());
            String hdate        = AES.decrypt(listModel.getPinfldauthdate());
            String descr        = AES.decrypt(listModel.getPinflddescr());
            String receiptno    = AES.decrypt(listModel.getPinfldreceiptno());
            String transid      = AES.decrypt(listModel.getPinfldtransid());

            FacturacionHistorico opcFacturacion = new FacturacionHistorico(amount, hdate, descr, receiptno, transid);
            array.add(opcFacturacion);
        }
    }
}
