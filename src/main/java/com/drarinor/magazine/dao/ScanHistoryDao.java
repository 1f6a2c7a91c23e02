package com.drarinor.magazine.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.drarinor.magazine.entity.ScanHistory;

import java.util.List;

@Dao
public interface ScanHistoryDao {

    /**
     * @return the new row id
     */
    @Insert
    long insert(ScanHistory scanHistory);

    /**
     * One page of the history, newest first.
     */
    @Query("SELECT * FROM ScanHistory ORDER BY id DESC LIMIT :limit OFFSET :offset")
    List<ScanHistory> select(int limit, int offset);
}
