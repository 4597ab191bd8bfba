package com.alnerex.sruweng

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

import com.alnerex.sruweng.info.texts
import com.alnerex.sruweng.view.fragments.home.HomeFragment

import java.io.File
import java.time.Duration

import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric, its host here (README: "Start the app"). Not a test: it
 * starts the backend stand-in, launches the manifest's launcher activity, lets the splash pass,
 * and leaves the main screen on its home tab; it writes a screenshot of that screen and prints
 * its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart : AppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher activity is read from the manifest, so this follows whatever the manifest
        // names.
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        // One second of looper time lets the splash's delayed start fire, so nextStartedActivity
        // is the next screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next: Intent = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        // Waits until the home list has rows, so the screenshot shows loaded data.
        settle { main.findViewById<View>(R.id.recyclerHome)?.let { (it as ViewGroup).childCount > 0 } == true }
        check((main as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.any { it is HomeFragment })

        val root = main.window.decorView
        // The size is the laid-out window: 360 dp wide at xhdpi is 720 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; the folder is made if missing.
        val file = File("target/screenshots/home.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        texts(root).filter { it.isNotBlank() }.forEach { println(it) }
    }
}
