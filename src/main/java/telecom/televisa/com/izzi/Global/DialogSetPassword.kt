/*
 * A dialog for changing a password: it collects the current and new password, shows a live
 * pass/fail icon for each strength rule while the new one is typed, and on confirm sends a JSON
 * payload to a delegate. onCreateDialog inflates the layout, reads the signed-in user from the
 * hosting PerfilActivity's application, puts a whitespace-rejecting filter on both fields and
 * attaches a watcher to the new-password field. The same rule helpers drive both the live icons
 * (validaContrasena) and the final check (validaPassword), so changing a helper changes both. The
 * confirm handler itself does not dismiss the dialog.
 */
package telecom.televisa.com.izzi.Global

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import java.util.regex.Pattern
import org.json.JSONObject
import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication
import telecom.televisa.com.izzi.Home.PerfilActivity
import telecom.televisa.com.izzi.R
import minotia.telecom.com.model.Usuario
import minotia.telecom.com.util.Util

class DialogSetPassword: DialogFragment() {
    /**
     * Receives DIALOG_OK and the JSON payload; while null, confirm still validates and shows
     * toasts but sends nothing.
     */
    var delegate : Util.DidClickCustomDialog? = null
    private var izziUser: Usuario? = null

    private var imagen1: ImageView? = null
    private var imagen2: ImageView? = null
    private var imagen3: ImageView? = null
    private var imagen4: ImageView? = null
    private var imagen5: ImageView? = null

    companion object
    {
        val DIALOG_OK = 1234
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Clears the window background so only the inflated layout is drawn; the !! relies on
        // DialogFragment creating the dialog before onCreateView runs.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity)
        val inflater = LayoutInflater.from(activity)
        val v = inflater.inflate(R.layout.dialog_setpassword, null)


        // Throws ClassCastException if the host is not a PerfilActivity; if currentUser is null,
        // JSONObject.put with a null value leaves the "user" key out of the payload.
        izziUser = ((context as PerfilActivity).application as IzziMovilApplication).currentUser

        val btnCancel = v.findViewById<Button>(R.id.bCancelar)
        btnCancel.setOnClickListener {
            dismiss()
        }

        val btnConfrim = v.findViewById<Button>(R.id.bConfirmar)
        btnConfrim.setOnClickListener {
            val passwordViejo = v.findViewById<EditText>(R.id.editPasswirdActual).text.toString()
            val passwoedNuevo = v.findViewById<EditText>(R.id.editNuevoPassword).text.toString()

            // Only a passing check builds the payload; on failure validaPassword has already shown
            // a toast, and the dialog stays open.
            if (validaPassword(passwordViejo, passwoedNuevo)) {
                val json = JSONObject()
                json.put("user", izziUser?.userName)
                json.put("passactual", passwordViejo)
                json.put("newpass", passwoedNuevo)


                delegate?.didSelectDialogButton(DIALOG_OK, json)
            }

        }

        imagen1 = v.findViewById<ImageView>(R.id.imagen)
        imagen2 = v.findViewById<ImageView>(R.id.imagen2)
        imagen3 = v.findViewById<ImageView>(R.id.imagen3)
        imagen4 = v.findViewById<ImageView>(R.id.imagen4)
        imagen5 = v.findViewById<ImageView>(R.id.imagen5)

        // Rejects any input chunk that contains whitespace
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                // Returning "" drops the whole inserted chunk, so pasting "ab c" inserts nothing
                // rather than "abc"; returning null keeps the input unchanged.
                if (Character.isWhitespace(source[i])) {
                    return@InputFilter ""
                }
            }
            null
        }

        val pass1 = v.findViewById<EditText>(R.id.editPasswirdActual)
        pass1.filters = arrayOf(filter)

        val pass2 = v.findViewById<EditText>(R.id.editNuevoPassword)
        pass2.filters = arrayOf(filter)

        // Only the new-password field drives the rule icons; the current password gets no live
        // feedback.
        pass2.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Runs after every edit, deletions included, so an icon goes back to the cross as
                // soon as its rule stops holding.
                validaContrasena(s.toString(), v)
            }
        })

        builder.setView(v)

        return builder.create()


    }

    /**
     * The current password is only checked for being non-blank, while the new one must also meet
     * every strength rule. For example, "Abcdefgh1!" (10 chars) passes and "Abcdefg1!" (9 chars)
     * fails on length alone.
     */
    fun validaPassword(passwordViejo:String, passwordNuevo : String) : Boolean{

        if(passwordViejo.isBlank()){
            Toast.makeText(context, "Este campo no puede estar vacío", Toast.LENGTH_SHORT).show()
            return false
        }

        if(passwordNuevo.isBlank()){
            Toast.makeText(context, "Este campo no puede estar vacío", Toast.LENGTH_SHORT).show()
            return false
        }

        // Length > 9 means at least 10 characters; this matches the threshold used for the first
        // icon in validaContrasena.
        if(passwordNuevo.length > 9 && containsUpperCaseLetter(passwordNuevo) && containsLowerCase(passwordNuevo) &&
            contaitsNumber(passwordNuevo) && checkSpecialCharacter(passwordNuevo)){
            return true
        }
        else{
            Toast.makeText(context, "Tu contraseña no cumple los requisitos.", Toast.LENGTH_SHORT).show()
            return false
        }
    }

    /**
     * Maps each rule to one icon in order (length, upper case, lower case, digit, special),
     * setting paloma when the rule holds and tache when it does not.
     */
    private fun validaContrasena(s: String, view: View) {
        if (s.length > 9) {
            view.findViewById<ImageView>(R.id.imagen).setImageDrawable(resources.getDrawable(R.drawable.paloma))
        } else {
            view.findViewById<ImageView>(R.id.imagen).setImageDrawable(resources.getDrawable(R.drawable.tache))
        }

        if (containsUpperCaseLetter(s)) {
            view.findViewById<ImageView>(R.id.imagen2).setImageDrawable(resources.getDrawable(R.drawable.paloma))
        } else {
            view.findViewById<ImageView>(R.id.imagen2).setImageDrawable(resources.getDrawable(R.drawable.tache))
        }
        if (containsLowerCase(s)) {
            view.findViewById<ImageView>(R.id.imagen3).setImageDrawable(resources.getDrawable(R.drawable.paloma))
        } else {
            view.findViewById<ImageView>(R.id.imagen3).setImageDrawable(resources.getDrawable(R.drawable.tache))
        }
        if (contaitsNumber(s)) {
            view.findViewById<ImageView>(R.id.imagen4).setImageDrawable(resources.getDrawable(R.drawable.paloma))
        } else {
            view.findViewById<ImageView>(R.id.imagen4).setImageDrawable(resources.getDrawable(R.drawable.tache))
        }
        if (checkSpecialCharacter(s)) {
            view.findViewById<ImageView>(R.id.imagen5).setImageDrawable(resources.getDrawable(R.drawable.paloma))
        } else {
            view.findViewById<ImageView>(R.id.imagen5).setImageDrawable(resources.getDrawable(R.drawable.tache))
        }

    }

    /**
     * Char.isUpperCase follows Unicode, so accented capitals such as "É" also satisfy this rule.
     */
    fun containsUpperCaseLetter(s: String) : Boolean{
        for(c in s){
            if(c.isUpperCase()){
                return true
            }
        }

        return false
    }

    fun containsLowerCase(s: String) : Boolean{
        for(c in s){
            if(c.isLowerCase()){
               return true
            }
        }

        return false
    }

    /**
     * Char.isDigit accepts any Unicode decimal digit, not just ASCII 0–9.
     */
    fun contaitsNumber(s: String) : Boolean{
        for(c in s){
            if(c.isDigit()){
               return true
            }
        }

        return false
    }

    /**
     * Any character outside ASCII letters and digits counts as special, so "abc_" passes and
     * "abc1" fails. Non-ASCII letters such as "ñ" also count here, as well as meeting the
     * lower-case rule.
     */
    fun checkSpecialCharacter(s: String) : Boolean{
        // The pattern is recompiled on every call, which means once per keystroke from the
        // watcher.
        val regexp = Pattern.compile("[^A-Za-z0-9]+")
        val matcher = regexp.matcher(s)
        return matcher.find()
    }
}
