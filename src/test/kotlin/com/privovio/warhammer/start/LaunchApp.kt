package com.privovio.warhammer.start

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privovio.warhammer.MainActivity
import com.privovio.warhammer.stub.BackendServer
import com.privovio.warhammer.stub.Seed
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the README's start command. Starts the backend stand-in with its seed data (a seed
 * file given as -Dseed), launches the manifest's launcher activity as Android does, and saves the
 * first screen it shows as a PNG (-Dscreen, by default target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        val seed = System.getProperty("seed")?.let { Seed.read(File(it).reader()) } ?: Seed.default()
        BackendServer(seed).start().use { server ->
            System.setProperty("BASE_URL", server.url)
            System.setProperty("WS_BASE_URL", server.webSocketUrl.removeSuffix("/ws"))
            val context = ApplicationProvider.getApplicationContext<Context>()
            ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use { scenario ->
                // The first screen after the splash: onboarding on a first start.
                compose.waitUntil(10_000) { compose.onAllNodesWithText("Next").fetchSemanticsNodes().isNotEmpty() }
                val file = File(System.getProperty("screen") ?: "target/screen.png").absoluteFile
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                println("The first screen is in $file")
            }
        }
    }
}
