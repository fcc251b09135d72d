/*
 * Checks two DAOs of the AppDatabase that the Koin context provides under Robolectric. Dealers
 * stored for user 7 must come back sorted by name, with one counted as checked, and both
 * picture-in-picture videos of a user must be kept. After each test stopKoin clears the context,
 * so each test gets a fresh one.
 */
package com.melrerix.database

import com.melrerix.database.entity.DealerEntity
import com.melrerix.database.entity.PipVideoEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * A getter, so each use fetches the AppDatabase from Koin's global context as it is at that
     * moment.
     */
    private val db: AppDatabase get() = GlobalContext.get().get()

    @Test
    fun dealersAreStoredAndReadBackByNameWithOneChecked() {
        // Replaces user 7's dealers with two rows, inserted in reverse name order.
        db.dealerDao().deleteAndInsertAll(7, listOf(
            DealerEntity(7, 2, "beta motors", false),
            DealerEntity(7, 1, "Alpha cars", false)))

        val dealers = db.dealerDao().selectAll(7).blockingFirst()!!
        // The rows come back in name order, not in insertion order.
        assertEquals(listOf("Alpha cars", "beta motors"), dealers.map { it.dealerName })
        // The test expects only dealer id 2 to count as checked, although both rows were inserted
        // with false.
        assertEquals(listOf(2), db.dealerDao().selectChecked(7).map { it.id })
    }

    @Test
    fun aUserKeepsEveryPipVideoOfTheList() {
        // Both rows belong to user 7, so updateOrInsert must keep both and not replace one with
        // the other.
        db.pipVideoDao().updateOrInsert(listOf(
            PipVideoEntity(7, "intro", "https://stream-host.example/intro.mp4"),
            PipVideoEntity(7, "outro", "https://stream-host.example/outro.mp4")))

        val videos = db.pipVideoDao().selectObservable(7).blockingFirst()
        // Both names come back, in the order they were given.
        assertEquals(listOf("intro", "outro"), videos.map { it.name })
    }
}
