/*
 * Robolectric tests that run the SIM activation screens end to end: they open the ICCID entry
 * screen, type or scan an ICCID, walk the guided pager steps and check which screen opens next,
 * plus one test that calls the activation use case directly. Every UI action in the helpers is
 * followed by idling the main looper, and waits on asynchronous work go through idleUntil. Started
 * activities are taken from the shadow queue and rebuilt with Robolectric.buildActivity, so each
 * test drives its own chain of screens. setUp starts the backend, resets a lifecycle factory and
 * puts the phone on cellular data before every test.
 */
package br.com.priralia.activation

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import br.com.priralia.activation.data.ActivationDataSourceImpl
import br.com.priralia.activation.data.ActivationRepositoryImpl
import br.com.priralia.activation.domain.ActivateLineUseCase
import br.com.priralia.activation.domain.model.ActivateLineResponseModel
import br.com.priralia.activation.ui.ActivationActivity
import br.com.priralia.activation.ui.barcode.BarcodeScanActivity
import br.com.priralia.common.data.Result
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import type.ActivateLineInput
import type.LineStatus
import br.com.priralia.activation.ui.apn.APNActivity
import br.com.priralia.activation.ui.help.ActivationHelpActivity
import br.com.priralia.activation.ui.iccid.IccIdStepActivity
import br.com.priralia.activation.ui.result.ActivationResultActivity
import br.com.priralia.activation.ui.result.DefaultErrorActivity
import br.com.priralia.activation.ui.result.SlowConnectionErrorActivity
import java.time.Duration
import java.util.concurrent.locks.LockSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowTrafficStats
import telecom.televisa.com.izzi.testsupport.TestSupport

/**
 * The activation library driven from its entry, IccIdStepActivity with an api_key, against
 * stubs/backend. The phone (SIM slots, SIM cards, networks, byte counter) is Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationFlowTest {
    /**
     * A getter rather than a stored value, so each access returns the Application of the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.startBackend()
        // lifecycle keeps the first test's Application in a static factory; each test has its own
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Cellular is the baseline; tests that need Wi-Fi switch with connectTo and then switch
        // back.
        connectTo(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * Replaces the capabilities of the currently active network with a fresh set holding only the
     * given transport, so code reading the active network sees exactly that one.
     */
    private fun connectTo(transport: Int) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetworkCapabilities.newInstance()
        shadowOf(network).addTransportType(transport)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, network)
    }

    /**
     * Passes the condition and a limit of 15000 to TestSupport.idleUntil; every asynchronous wait
     * in these tests goes through here.
     */
    private fun idleUntil(condition: () -> Boolean) = TestSupport.idleUntil({ condition() }, 15000)

    /** Opens the screen that the activity started last, as the system would. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        // peek leaves the intent queued while waiting; nextStartedActivity then removes it, so the
        // next call sees the following start.
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // Fails immediately if a different screen was started, comparing class names.
        assertEquals(type.name, intent.component?.className)
        // setup() drives the new activity through create, start, resume and visible with the
        // caller's intent and extras.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun openIccId(apiKey: String?): IccIdStepActivity {
        val intent = Intent(app, IccIdStepActivity::class.java)
        // With null no api_key extra is added; the help-screen test relies on that to reach
        // DefaultErrorActivity.
        apiKey?.let { intent.putExtra("api_key", it) }
        return Robolectric.buildActivity(IccIdStepActivity::class.java, intent).setup().get()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Runs everything the click posted to the main thread before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun suffixBoxes(activity: IccIdStepActivity): List<TextView> {
        val boxes = activity.findViewById<android.view.ViewGroup>(R.id.iccIdInputLinearLayout)
        // Every child is cast to TextView; the list stays empty until the boxes have been added.
        return (0 until boxes.childCount).map { boxes.getChildAt(it) as TextView }
    }

    /** Types the suffix, one digit per box, once the line's configuration has arrived. */
    private fun typeSuffix(activity: IccIdStepActivity, digits: String) {
        idleUntil { suffixBoxes(activity).isNotEmpty() }
        // digits must have at least as many characters as there are boxes, or digits[i] throws;
        // with five boxes a five-digit string fills each box once.
        suffixBoxes(activity).forEachIndexed { i, box -> box.text = digits[i].toString() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Index of the visible step; the tests compare it with step numbers 1 to 6.
     */
    private fun page(activity: Activity) = activity.findViewById<ViewPager2>(R.id.pager).currentItem

    private fun clickDialogButton(id: Int) {
        // Acts on the most recently shown dialog, so it must run before any other dialog appears.
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps a SIM step's done button and answers the phone-state permission the step asks for. */
    private fun doneWithPermission(activation: ActivationActivity) {
        click(activation, R.id.buttonSimcardDone)
        // The dialog's primary button triggers the runtime permission request checked next.
        clickDialogButton(R.id.dialog_primary_button)
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activation).lastRequestedPermission.requestedPermissions[0])
        shadowOf(activation).nextStartedActivity // the system's permission screen
        // Grants first and then delivers the result with request code 1, so any permission check
        // inside the callback already sees READ_PHONE_STATE granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        activation.onRequestPermissionsResult(1, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Subscription ids run from 1 to count; a count of 0 leaves no active SIM.
     */
    private fun insertSims(count: Int) = shadowOf(app.getSystemService(SubscriptionManager::class.java))
        .setActiveSubscriptionInfos(*Array(count) { SubscriptionInfoBuilder.newBuilder().setId(it + 1).buildSubscriptionInfo() })

    /** The accepted ICCID of the line with a prefix opens the guided steps. */
    private fun startActivation(slots: Int): ActivationActivity {
        // The modem count selects the path: with 2 slots and one SIM the next step asks to remove
        // all SIMs, with 1 slot the flow reaches page 2 right after the permission.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setActiveModemCount(slots)
        val iccId = openIccId("clave-nomo-ana")
        typeSuffix(iccId, "23453")
        return opened(iccId, ActivationActivity::class.java)
    }

    /** Turn-off-Wi-Fi step with cellular data on, then the activation step once its wait is over. */
    private fun <T : Activity> activateOnCellular(activity: T): T {
        click(activity, R.id.buttonTurnOffWifiDone)
        // Page 4 is the waiting step; idleFor moves the looper clock 2 seconds forward so its
        // delayed work runs, then idleUntil waits for page 5.
        assertEquals(4, page(activity))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idleUntil { page(activity) == 5 }
        return activity
    }

    @Test
    fun aValidIccIdIsAcceptedAndAnInvalidOneRefused() {
        val activity = openIccId("clave-nomo-ana")
        typeSuffix(activity, "11111")
        // An unaccepted suffix shows the error text, keeps five boxes and clears them for another
        // try.
        idleUntil { activity.findViewById<View>(R.id.iccErrorText).visibility == View.VISIBLE }
        assertEquals(5, suffixBoxes(activity).size)
        assertTrue(suffixBoxes(activity).all { it.text.isEmpty() })
        assertEquals("Ingresa los últimos 5 dígitos del ICCID de tu SIM", text(activity, R.id.iccTitle))

        // Second attempt on the same screen; the full ICCID saved in NOMO_SHARED ends with the
        // typed suffix 23453.
        typeSuffix(activity, "23453")
        opened(activity, ActivationActivity::class.java)
        assertEquals("8952123400000123453", app.getSharedPreferences("NOMO_SHARED", 0).getString("fullIccId", null))
    }

    @Test
    fun aLineOfAnotherProjectGoesFromItsIccIdToTheSteps() {
        val activity = openIccId("clave-conecta-luis")
        typeSuffix(activity, "45676")
        opened(activity, ActivationActivity::class.java)
        // This key belongs to a different project, which the entry screen records under project in
        // the same preferences.
        assertEquals("Conecta", app.getSharedPreferences("NOMO_SHARED", 0).getString("project", null))
    }

    @Test
    fun aFullIccIdCanBeSentOnlyAtItsExactLength() {
        val activity = openIccId("clave-nomo-taller")
        // With this key the screen shows one full-length field instead of suffix boxes once its
        // configuration has loaded.
        idleUntil { activity.findViewById<View>(R.id.iccIdFullInput).visibility == View.VISIBLE }
        val input = activity.findViewById<TextView>(R.id.iccIdFullInput)
        val continueButton = activity.findViewById<View>(R.id.continueButton)
        // 18 digits keep the button disabled and 19 digits enable it, so only the exact length can
        // be sent.
        input.text = "895212340000067890"
        assertFalse(continueButton.isEnabled)
        input.text = "8952123400000678902"
        assertTrue(continueButton.isEnabled)
        click(activity, R.id.continueButton)
        opened(activity, ActivationActivity::class.java)
    }

    @Test
    fun theThirdRefusalOffersHelp() {
        val activity = openIccId("clave-nomo-ana")
        repeat(3) {
            // The suffixes are 00000, 00001 and 00002; after each one the loop waits until the
            // boxes are cleared and the loading view is hidden, so no attempt is typed while the
            // previous one is pending.
            typeSuffix(activity, "0000$it")
            idleUntil { suffixBoxes(activity).all { box -> box.text.isEmpty() } && activity.findViewById<View>(R.id.loading).visibility != View.VISIBLE }
        }
        val needHelp = activity.findViewById<TextView>(R.id.iccErrorTextAttempt)
        // After the third refusal the help link replaces the plain error text.
        assertEquals(View.VISIBLE, needHelp.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iccErrorText).visibility)
        needHelp.performClick()
        opened(activity, ActivationHelpActivity::class.java)
    }

    @Test
    fun theGuidedStepsActivateTheLine() {
        insertSims(1)
        val activation = startActivation(slots = 2)
        doneWithPermission(activation)
        // One SIM in a two-slot phone makes the step ask to remove all SIMs.
        assertEquals("Retira todas las SIM", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_title).text.toString())
        clickDialogButton(R.id.dialog_primary_button)

        // With no SIM the done button moves to page 1; after a SIM is inserted it moves to page 2
        // once the check finishes, and the SMS step leads to page 3.
        insertSims(0)
        click(activation, R.id.buttonSimcardDone)
        assertEquals(1, page(activation))
        insertSims(1)
        click(activation, R.id.buttonSimcardDone)
        idleUntil { page(activation) == 2 }
        click(activation, R.id.buttonSMSDone)
        assertEquals(3, page(activation))

        // the phone counts the bytes that arrive while the speed test downloads
        val counter = Thread {
            // Raises the received-bytes total by 10,000 every 100,000 nanoseconds of parking, at
            // most about 100,000 bytes per millisecond, until interrupted.
            var received = 0
            while (!Thread.currentThread().isInterrupted) {
                received += 10_000
                ShadowTrafficStats.setTotalRxBytes(received)
                LockSupport.parkNanos(100_000)
            }
        }.apply { start() }
        try {
            activateOnCellular(activation)
            val result = opened(activation, ActivationResultActivity::class.java)
            assertEquals("+52 55 12340001", text(result, R.id.phone_number_textview))
        } finally {
            // Runs even when an assertion fails, so the counter thread stops before the next test.
            counter.interrupt()
        }
    }

    @Test
    fun aSlowConnectionGivesTipsTwiceThenTheSlowConnectionScreen() {
        insertSims(1)
        val activation = startActivation(slots = 1)
        doneWithPermission(activation)
        assertEquals(2, page(activation))
        click(activation, R.id.buttonSMSDone)
        // On Wi-Fi the turn-off-Wi-Fi step shows a dialog and stays on page 3 until the phone is
        // back on cellular.
        connectTo(NetworkCapabilities.TRANSPORT_WIFI)
        click(activation, R.id.buttonTurnOffWifiDone)
        assertEquals("Apaga el Wi-Fi", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals(3, page(activation))
        connectTo(NetworkCapabilities.TRANSPORT_CELLULAR)
        // Unlike the guided-steps test, no thread moves the byte counter here.
        activateOnCellular(activation)

        idleUntil { page(activation) == 6 }
        // Page 6 shows a code whose ending is checked; the first done keeps page 6 with no screen
        // started, the second opens the slow-connection screen.
        assertTrue(text(activation, R.id.oneValue).endsWith("##21#"))
        click(activation, R.id.buttonSlowConnectionDone)
        idleUntil { page(activation) == 6 && shadowOf(activation).peekNextStartedActivity() == null }
        click(activation, R.id.buttonSlowConnectionDone)
        opened(activation, SlowConnectionErrorActivity::class.java)
    }

    @Test
    fun theManualApnWizardConfiguresTheApnAndActivates() {
        insertSims(1)
        val activation = startActivation(slots = 1)
        doneWithPermission(activation)
        // This link starts the APN wizard, built straight from the started intent while keeping
        // the controller to pause and resume it later.
        click(activation, R.id.SMSfailText)
        val controller = Robolectric.buildActivity(APNActivity::class.java, shadowOf(activation).nextStartedActivity).setup()
        val apn = controller.get()

        click(apn, R.id.buttonBegin)
        assertEquals(1, page(apn))
        click(apn, R.id.apnCopy)
        // The copy button puts the APN name on the clipboard.
        assertEquals("mvne.examplenet.example", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        click(apn, R.id.button)
        assertEquals(Settings.ACTION_APN_SETTINGS, shadowOf(apn).nextStartedActivity.action)
        // Pausing and resuming mimics coming back from the system APN settings before the speed
        // test.
        controller.pause().resume()
        click(apn, R.id.buttonSpeedTest)
        assertEquals(2, page(apn))
        click(apn, R.id.button_continue)
        assertEquals(3, page(apn))
        activateOnCellular(apn)
        idleUntil { page(apn) == 6 }
    }

    @Test
    fun theHelpScreenOpensEachSupportChannel() {
        // Without an api_key the entry screen goes straight to DefaultErrorActivity.
        val error = opened(openIccId(null), DefaultErrorActivity::class.java)
        click(error, R.id.exit_button)
        val help = opened(error, ActivationHelpActivity::class.java)
        // Each channel starts one intent, read and removed in click order: a web link with a phone
        // number, a dial intent with the tel: number, and the help-centre page.
        click(help, R.id.whatsappLinear)
        assertEquals("https://api.whatsapp.com/send?phone=5210000000000", shadowOf(help).nextStartedActivity.dataString)
        click(help, R.id.callLinear)
        shadowOf(help).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:800 000 00 00", it.dataString)
        }
        click(help, R.id.webLinear)
        assertEquals("https://help.example/hc/es", shadowOf(help).nextStartedActivity.dataString)
    }

    @Test
    fun aScannedIccIdIsSentLikeATypedOne() {
        val activity = openIccId("clave-nomo-ana")
        idleUntil { suffixBoxes(activity).isNotEmpty() }
        // Granted beforehand so the camera button starts the scanner directly instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        click(activity, R.id.cameraButton)
        // The request intent is kept before opened consumes it, because receiveResult needs the
        // original intent.
        val request = shadowOf(activity).peekNextStartedActivity()
        val scanner = opened(activity, BarcodeScanActivity::class.java)

        // the camera delivers a frame of the SIM card's barcode
        val camera = Camera.open()
        // A 640 by 240 preview, so the frame built below and the camera parameters agree on size.
        camera.parameters = camera.parameters.apply { setPreviewSize(640, 240) }
        val bars = Code128Writer().encode("8952123400000123453", BarcodeFormat.CODE_128, 640, 240)
        // A YUV 4:2:0 frame of 640*240*3/2 = 230,400 bytes: the first 153,600 are luminance and
        // the remaining 76,800 chroma bytes stay at 128; each luminance pixel is 0 where the Code
        // 128 matrix has a bar and 255 elsewhere.
        val frame = ByteArray(640 * 240 * 3 / 2) { 128.toByte() }
        for (y in 0 until 240) for (x in 0 until 640) frame[y * 640 + x] = if (bars[x, y]) 0 else 255.toByte()
        (scanner as Camera.PreviewCallback).onPreviewFrame(frame, camera)
        // Decoding the frame finishes the scanner with result code 4, which is handed back
        // unchanged to the entry screen together with the scanner's result intent.
        assertTrue(scanner.isFinishing)
        assertEquals(4, shadowOf(scanner).resultCode)

        shadowOf(activity).receiveResult(request, 4, shadowOf(scanner).resultIntent)
        opened(activity, ActivationActivity::class.java)
        assertEquals("8952123400000123453", app.getSharedPreferences("NOMO_SHARED", 0).getString("fullIccId", null))
    }

    @Test
    fun theGraphQlApiActivatesTheLineAndLooksItUp() = runBlocking {
        val useCase = ActivateLineUseCase(ActivationRepositoryImpl(ActivationDataSourceImpl()))
        // toList collects the whole flow: Loading first, then a Success carrying the activation
        // message.
        val activation = useCase.activateLine(ActivateLineInput("L-8112340002", "8952123400000678902"), "clave-nomo-taller").toList()
        assertEquals(listOf(Result.Loading, Result.Success(ActivateLineResponseModel(true, "Línea activada"))), activation)
        // Index 1 skips the first emission; after activation the looked-up line must be ACTIVE.
        val line = (useCase.getLine("L-8112340002", "clave-nomo-taller").toList()[1] as Result.Success).data!!
        assertEquals(LineStatus.ACTIVE, line.status)
        assertEquals("12340002", line.phone.phoneNumber)
        // An unknown line id ends in an Error as the second emission.
        assertTrue(useCase.getLine("L-0000000000", "clave-nomo-taller").toList()[1] is Result.Error)
    }
}
