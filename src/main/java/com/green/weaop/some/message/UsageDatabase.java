package com.green.weaop.some.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class UsageDatabase extends SQLiteOpenHelper {
    public UsageDatabase(Context context) {
        super(context, "ssss.db", null, 1);
    }

    public void insertRecord(UsageRecord record) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if (db.isOpen()) {

                ContentValues values = new ContentValues();
                values.put("cccccc", record.getPackageName());
                values.put("dddddd", record.getLastTime());
                values.put("zzzzz", record.getCount());
                db.insert("bbbbb", null, values);

                //关闭Connection
                db.close();
            }
        } catch (Exception e) {
        }
    }


    public void updateRecord(UsageRecord record) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("cccccc", record.getPackageName());
                values.put("dddddd", record.getLastTime());
                values.put("zzzzz", record.getCount());

                db.update("bbbbb", values, "cccccc=?", new String[]{record.getPackageName()});

                //关闭Connection
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<UsageRecord> getAllRecords() {
        List<UsageRecord> list;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            list = new ArrayList<>();

            if (db.isOpen()) {
                Cursor cursor = db.rawQuery("SELECT * FROM bbbbb order by zzzzz desc", null);
                while (cursor.moveToNext()) {
                    list.add(readRow(cursor));
                }
                cursor.close();
                //关闭Connection
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    public UsageRecord getRecord(String packageName) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            if (db.isOpen()) {
                Cursor cursor = db.query("bbbbb", null, "cccccc=?", new String[]{packageName}, null, null, null);
                if (cursor.moveToNext()) {
                    UsageRecord record = readRow(cursor);
                    cursor.close();
                    db.close();
                    return record;
                }
                cursor.close();
                //关闭Connection
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private UsageRecord readRow(Cursor cursor) {
        UsageRecord record = new UsageRecord();
        //column index
        int colPackageNameIdx = cursor.getColumnIndex("cccccc");
        int colCountIdx = cursor.getColumnIndex("zzzzz");
        int colTimeIdx = cursor.getColumnIndex("dddddd");

        record.setPackageName(cursor.getString(colPackageNameIdx));
        record.setCount(cursor.getInt(colCountIdx));
        record.setLastTime(cursor.getLong(colTimeIdx));

        return record;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = "create table if not exists bbbbb( cccccc text primary key, dddddd integer, zzzzz integer )";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
