/*
 * Part of the stand-in server (see StubServer): the file upload the app's screens share
 * (DocumentUpload: event attachments, chat and group message pictures, goals, Facebook posts).
 *
 * Store key "uploads": one object a stored file, {FileName, FileType, UserId, Abspath, File}, where
 * File is the decoded bytes encoded again as one line of base64 and Abspath is
 * "<FileType>/<UserId>/<FileName>", the path the app puts after its storage address (BASE), where
 * the file is served back.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;

class Uploads {

    /** The storage address the app puts before an Abspath. */
    static final String BASE = "https://s3.amazonaws.com/example-bucket/";

    static void register(StubServer server) {
        // Decodes the file (base64, with or without line breaks) and keeps it. Unless IsOverwrite
        // is "true", a name the user already has gets a number: "a.jpg", "a_1.jpg", "a_2.jpg".
        server.route("POST MyUnitBuzz/DocumentUpload", false, request -> {
            JsonObject in = request.json();
            byte[] bytes = Base64.getMimeDecoder().decode(StubServer.text(in, "File"));
            String folder = StubServer.text(in, "FileType") + "/" + StubServer.text(in, "UserId") + "/";
            String name = StubServer.text(in, "FileName");
            int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
            for (int i = 1; !"true".equalsIgnoreCase(StubServer.text(in, "IsOverwrite"))
                    && server.find("uploads", "Abspath", folder + name) != null; i++) {
                name = StubServer.text(in, "FileName").substring(0, dot) + "_" + i + StubServer.text(in, "FileName").substring(dot);
            }
            JsonObject file = server.find("uploads", "Abspath", folder + name);
            if (file == null) {
                file = new JsonObject();
                server.list("uploads").add(file);
            }
            file.addProperty("FileName", name);
            file.addProperty("FileType", StubServer.text(in, "FileType"));
            file.addProperty("UserId", StubServer.text(in, "UserId"));
            file.addProperty("Abspath", folder + name);
            file.addProperty("File", Base64.getEncoder().encodeToString(bytes));
            server.keepFile(BASE + folder + name, bytes);
            JsonObject answer = new JsonObject();
            for (String field : new String[]{"FileName", "Abspath", "File"}) {
                answer.add(field, file.get(field));
            }
            return answer;
        });
    }
}
