package com.elririo.srclass

import com.elririo.srclass.host.AppHost
import com.elririo.srclass.screens.users.LoginActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: launches the app as the launcher does, against the stand-in server, follows it to the
 * screen it opens and writes a screenshot of it to target/launch.png. With -Dphone=<10 digits> it
 * signs in as that user first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LaunchApp {
    @Test
    fun launch() {
        val server = AppHost.startServer()
        AppHost.launch()
        var screen = AppHost.follow()
        System.getProperty("phone")?.takeIf { screen is LoginActivity }?.let {
            AppHost.signIn(screen, it)
            AppHost.follow()
            screen = AppHost.follow()
        }
        AppHost.settle(3000)
        AppHost.screenshot(screen, File("target/launch.png"))
        println("Opened ${screen.javaClass.simpleName}; screenshot in target/launch.png")
        server.stop()
    }
}
