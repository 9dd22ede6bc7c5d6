package com.elririo.srclass.repository

import com.elririo.srclass.host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CourseQueryRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val all = listOf("crs_physics12", "crs_chem12", "crs_maths12", "crs_arts12", "crs_free10")

    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    @Test
    fun myCoursesComeByPriorityWithTheUnexpiredPurchases() = runBlocking {
        val repo = CSESRepository(app)
        val asha = repo.myCourses("9876543210", false, false, "").data!!
        assertEquals(all, asha.courses.map { it.id })
        assertEquals(listOf("crs_physics12", "crs_arts12"), asha.pcid)
        assertTrue(repo.myCourses("9876543213", false, false, "").data!!.pcid.containsAll(all))
        assertEquals(emptyList<String>(), repo.getPcid("9876543211").data)
        assertTrue(repo.isExpired("2020-01-31"))
        assertFalse(repo.isExpired("2099-12-31"))
    }

    @Test
    fun equalQueriesKeepOnlyMatchesOfEveryCondition() = runBlocking {
        val cat = CSESRepository(app).allCatCourses("9876543210", "67a6319b0005e0c43680").data!!
        assertEquals(listOf("crs_chem12", "crs_maths12"), cat.courses.map { it.id })
        val tests = SMRepository(app).allTestRec(arrayListOf("test_alg_demo", "test_mech_full")).data!!
        assertEquals(setOf("test_alg_demo", "test_mech_full"), tests.map { it.id }.toSet())
    }
}
