/*
 * Reads and writes the dealer table per user and decides which dealer is marked checked when the
 * list is replaced. deleteAndInsertAll carries the previous checked selection across a full
 * refresh. deleteAndInsertAllObservable wraps that refresh as a Completable.
 */
package com.melrerix.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.melrerix.database.entity.DealerEntity
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
interface DealerDao {
    @Query("select * from dealer where userId = :userId order by name")
    fun selectAll(userId: Int): Observable<List<DealerEntity>?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<DealerEntity>)

    /**
     * Clears dealers of every user, not only those of one userId.
     */
    @Query("delete from dealer")
    fun deleteAll()

    /**
     * Returns zero or one row: the first checked dealer by name.
     */
    @Query("select * from dealer where userId = :userId and isChecked = 1 order by name limit 1")
    fun selectChecked(userId: Int): List<DealerEntity>

    @Query("select * from dealer where userId = :userId and isChecked = 1 order by name limit 1")
    fun selectCheckedObservable(userId: Int): Observable<List<DealerEntity>?>

    /**
     * The previous selection must be read before deleteAll wipes it, and the transaction keeps the
     * read, delete and insert together.
     */
    @Transaction
    fun deleteAndInsertAll(userId: Int, list: List<DealerEntity>) {
        //get current checked dealer
        val currentCheckedList = selectChecked(userId)
        //delete all
        deleteAll()
        //find new checked item
        val foundDealer = list.filter { it.isChecked }

        // A selection is chosen only when no incoming dealer is already checked. The old checked
        // id wins if it is still present; otherwise the first item is checked. Example: old id 5
        // with new ids [3,5,8] checks 5, while new ids [3,8] check 3.
        if (foundDealer.isEmpty()) {
            list.forEachIndexed { index, dealerItem ->
                if (currentCheckedList.isNotEmpty() && list.any { it.id == currentCheckedList[0].id }){
                    // The old checked id is present in the new list, so it stays
                    // checked.
                    dealerItem.isChecked = (currentCheckedList[0].id == dealerItem.id)
                } else {
                    dealerItem.isChecked = (index == 0)
                }
            }
        }
        //insert dealers list
        if (list.isNotEmpty()) insert(list)
    }

    fun deleteAndInsertAllObservable(userId: Int, list: List<DealerEntity>): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create
            // Runs synchronously on the subscribing thread; an exception from the transaction
            // reaches the subscriber as onError.
            deleteAndInsertAll(userId,list)
            emitter.onComplete()
        }
}
