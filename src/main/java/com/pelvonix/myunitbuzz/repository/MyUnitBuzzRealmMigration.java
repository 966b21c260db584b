package com.pelvonix.myunitbuzz.repository;

import com.pelvonix.myunitbuzz.utils.Logs;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Schema migration for the app's Realm file. It runs when the stored schema version differs from
 * the configured one.
 */
public class MyUnitBuzzRealmMigration implements RealmMigration
{
    /**
     * Runs the same steps whatever oldVersion is. The create call below runs only when the stored
     * schema has no mub_MessageDetails table yet. Its int "id" is the primary key, so no two stored
     * messages can share an id.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        realm.getVersion();

        Logs.i("newVersion","newVersion"+newVersion);
        Logs.i("oldVersion","oldVersion"+oldVersion);

        // Creates the message table
        if (!schema.contains("mub_MessageDetails"))
        schema.create("mub_MessageDetails").addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("User_Id", String.class)
                .addField("MyUnitBuzz_Message", String.class)
                .addField("Message_Status",String.class)
                .addField("Message_Date",String.class)
                .addField("Create_Time_Stamp",String.class)
                .addField("Update_Time_Stamp",String.class)
                .addField("Image_Path", String.class)
                .addField("Audio_Path", String.class)
                .addField("Video_Path", String.class)
                .addField("MyUnitBuzz_Long_Message", String.class)
                .addField("Message_From",String.class)
                .addField("Message_To",String.class)
                .addField("Message_Type",String.class)
                .addField("FromName", String.class)
                .addField("ToName", String.class)
                .addField("GroupName", String.class)
                .addField("isBroadcastmsg", boolean.class)
                .addField("Is_Deleted", boolean.class);
    }
}
