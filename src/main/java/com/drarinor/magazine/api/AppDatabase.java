/*
 * Room database with one ScanHistory table at schema version 1, stored in a file named
 * "db-magazine". getInstance builds it on first use and returns the same instance on every later
 * call in the process. scanHistoryDao gives access to the table.
 */
package com.drarinor.magazine.api;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.drarinor.magazine.dao.ScanHistoryDao;
import com.drarinor.magazine.entity.ScanHistory;

@Database(entities = { ScanHistory.class }, version = 1)
public abstract class AppDatabase extends RoomDatabase {

  public abstract ScanHistoryDao scanHistoryDao();

  //单例实现
  private static AppDatabase db;
  // synchronized so that concurrent first calls build only one database. The application context
  // keeps the singleton from holding on to an Activity.
  public static  synchronized AppDatabase getInstance(Context context) {
    if(db == null) {
      db = Room.databaseBuilder(context.getApplicationContext(),
          AppDatabase.class, "db-magazine").build();
    }
    return db;
  }

}
