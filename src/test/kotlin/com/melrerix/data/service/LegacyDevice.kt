package com.melrerix.data.service

import android.app.Application
import android.app.IntentService
import android.app.Service
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Looper
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBCustomerContact
import com.melrerix.data.database.model.DBTempVideo
import com.melrerix.data.database.model.DBVehicle
import com.melrerix.data.database.model.DBVideoForm
import com.melrerix.data.database.model.DBVideoFormStatus
import com.melrerix.data.database.model.DBVideoFormType
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.interactor.auth.AuthInteractor
import com.melrerix.interactor.auth.IAuthInteractor
import com.melrerix.videosuite.App
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import android.net.Uri
import android.graphics.Bitmap
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The device under the legacy jobs: a signed-in dealer, clips made by Debian's ffmpeg (their facts told
 * to the host's media retriever, as a device's decoder would read them), and the host running the
 * services the app starts.
 */
object LegacyDevice {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val db: DBHelper get() = DBHelper.getInstance(app)
    val dir: File by lazy { File(System.getProperty("java.io.tmpdir"), "clips-" + System.nanoTime()).apply { mkdirs() } }

    /**
     * Empties the app's database, which DBHelper keeps for the whole test JVM, so the next test starts
     * with no dealer logged in and no forms.
     */
    fun wipe() {
        val w = db.writableDatabase
        w.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            .forEach { w.delete(it, null, null) }
    }

    /** Logs in the seeded dealer through the app's AuthInteractor. */
    fun login() {
        var done = false
        AuthInteractor(app).doAuth("demo@dealer.example", "demo1234", object : IAuthInteractor.IAuthResultCallbacks {
            override fun onSuccess() { done = true }
            override fun onFail(errMsg: String) = throw AssertionError(errMsg)
            override fun onRequireRegistration(url: String) = throw AssertionError(url)
        })
        pump { done }
    }

    /** Signs the dealer's YouTube account in at the Google sign-in stand-in and keeps the token as the app does. */
    fun signInYouTube() {
        val res = app.resources
        val client = res.getString(com.melrerix.data.R.string.google_api_client_id)
        val redirect = app.packageName + ":/oauth2redirect"
        val auth = URL("https://accounts.google.com/o/oauth2/auth?response_type=code&client_id=" + enc(client) +
            "&redirect_uri=" + enc(redirect) + "&scope=" + enc("https://www.googleapis.com/auth/youtube")).openConnection() as HttpURLConnection
        auth.instanceFollowRedirects = false
        val code = android.net.Uri.parse(auth.getHeaderField("Location")).getQueryParameter("code")
        val post = URL("https://www.googleapis.com/oauth2/v4/token").openConnection() as HttpURLConnection
        post.doOutput = true
        post.outputStream.use { it.write(("grant_type=authorization_code&code=" + enc(code!!) + "&redirect_uri=" + enc(redirect) +
            "&client_id=" + enc(client)).toByteArray()) }
        val token = JSONObject(post.inputStream.bufferedReader().readText()).getString("access_token")
        val dealer = db.selectDealerInfo(PreferencesHelper.getInstance(app).loggedInDealerGroupId)
        dealer.networkSettings.googleApiToken = token
        dealer.networkSettings.isGoogleSignedIn = true
        db.updateDealerInfo(dealer)
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /** A clip with picture and sound, made by ffmpeg. */
    fun clip(name: String, size: String, seconds: Int, into: File = dir): String {
        val file = File(into, "$name.mp4")
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=$size:rate=15",
            "-f", "lavfi", "-i", "sine=duration=$seconds", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.path)
        val (w, h) = size.split("x")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, w)
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, h)
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes")
        ShadowMediaMetadataRetriever.addFrame(file.path, 1000, Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888))
        return media(file.path)
    }

    /** A voice-over as the recorder writes it (AAC), made by ffmpeg. */
    fun voice(name: String, seconds: Int): String {
        val file = File(dir, "$name.m4a")
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", "-c:a", "aac", file.path)
        return media(file.path)
    }

    /** Tells the host's media retriever and player a file's duration, as the device's decoder would read it. */
    fun media(path: String): String {
        val ms = (seconds(path) * 1000).toInt()
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, ms.toString())
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(File(path))), ShadowMediaPlayer.MediaInfo(ms, 0))
        return path
    }

    /** A media file's duration in seconds, as ffprobe reads it. */
    fun seconds(path: String): Double =
        run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "default=nw=1:nk=1", path).trim().toDouble()

    private fun run(vararg command: String): String {
        val p = ProcessBuilder(*command).redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        check(p.waitFor() == 0) { out }
        return out
    }

    /** A customer's form of the logged-in dealer, with the seeded sales rep as sender and the given clips ready to merge. */
    fun form(type: Int, status: Int, vararg clips: String): DBVideoForm {
        val dealerId = PreferencesHelper.getInstance(app).loggedInDealerGroupId
        val form = DBVideoForm(dealerId).apply {
            formType = DBVideoFormType(type)
            formStatus = DBVideoFormStatus(status)
            recipientInfo = DBCustomerContact(-1, "Ann", "Lee", "CA", "Fresno", "US", "5550100", "ann@mail.example", "", "")
            senderInfo = db.selectSellersList(dealerId).first()
            vehicleInfo = DBVehicle(2019, "Ford", "Focus", "", "S-17", "1FADP3F2XJL123456", "used")
            setSmsNotifyON(true)
        }
        check(db.insertVideoForm(form))
        clips.forEachIndexed { i, c -> check(db.insertTempVideo(DBTempVideo(-1, c, null, i + 1), false, form.formId)) }
        db.updateTempVideosList(form.formId, true) // the clip editor's Done
        return db.selectVideoForm(form.formId)!!
    }

    /**
     * Idles the main looper and hands the services the app started to [run] (which runs them), for [ms] or
     * until [done]; tells whether [done] holds.
     */
    fun idle(ms: Long = 20_000, run: (Intent) -> Unit = ::start, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        var held: Boolean
        do {
            shadowOf(Looper.getMainLooper()).idle()
            for (host in setOf(app, App.appContext as Application)) {
                shadowOf(host).nextStartedService?.let(run)
            }
            Thread.sleep(20)
            held = done()
        } while (!held && System.currentTimeMillis() < end)
        return held
    }

    /** [idle] until [done], failing after 90 s. */
    fun pump(done: () -> Boolean) = check(idle(90_000, done = done)) { "timed out" }

    /** Runs the pending android-job job of [tag] as the platform's job service would. */
    fun runJob(tag: String) {
        pump { JobManager.instance().getAllJobRequestsForTag(tag).isNotEmpty() } // scheduled once the service gets to it
        val id = JobManager.instance().getAllJobRequestsForTag(tag).first().jobId
        JobProxy.Common(App.appContext, JobCat("host"), id).run { executeJobRequest(getPendingRequest(true, true)!!, null) }
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent) {
        val type = Class.forName(intent.component!!.className)
        if (IntentService::class.java.isAssignableFrom(type))
            Robolectric.buildIntentService(type as Class<IntentService>, intent).create().handleIntent()
        else
            Robolectric.buildService(type as Class<Service>, intent).create().startCommand(0, 1)
    }
}
