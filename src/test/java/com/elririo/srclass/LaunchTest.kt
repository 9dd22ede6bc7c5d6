package com.elririo.srclass

import com.elririo.srclass.host.AppHost
import com.elririo.srclass.screens.users.LoginActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    @Test
    fun withoutSessionOpensSignIn() {
        AppHost.launch()
        assertTrue(AppHost.follow() is LoginActivity)
    }
}
