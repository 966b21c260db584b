/*
 * Part of the stand-in server (see StubServer): the image library and the resource (document)
 * library of a unit. Each has categories and a library of files; a file is shown to the team
 * (IsSelected "true") or hidden. The files are kept by StubServer.keepFile, at the media URLs the
 * app builds ("/images/" + FilePath, "/example-documents/" + FilePath).
 *
 * Store keys: "imageCategories" and "documentCategories" (per UnitNumber), "images" {ImageId,
 * MyUnitBuzzImageId, MyImageCategoryId, ImageFileName, FilePath, IsSelected} and "documents"
 * {DocumentLibraryId, MyUnitBuzzDocId, DocumentCategoryId, DocumentFileName, FilePath, IsSelected}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

class Libraries {

    /** The field names of one library: its categories and its files, as the app's models name them. */
    private static class Library {
        final StubServer server;
        final String categories, categoryId, categoryName, items, libraryId, teamId, itemCategory, fileName, urlPath;

        Library(StubServer server, String categories, String categoryId, String categoryName, String items,
                String libraryId, String teamId, String itemCategory, String fileName, String urlPath) {
            this.server = server;
            this.categories = categories;
            this.categoryId = categoryId;
            this.categoryName = categoryName;
            this.items = items;
            this.libraryId = libraryId;
            this.teamId = teamId;
            this.itemCategory = itemCategory;
            this.fileName = fileName;
            this.urlPath = urlPath;
        }

        /** The categories of the signed-in contact's unit. */
        JsonArray categories(StubServer.Request request) {
            JsonArray answer = new JsonArray();
            for (JsonElement e : server.list(categories)) {
                if (inUnit(e.getAsJsonObject(), request)) {
                    answer.add(e);
                }
            }
            return answer;
        }

        /**
         * Adds a category to the unit; a name the unit already has (ignoring case) is refused with
         * IsDuplicate "true". Both libraries answer in the document category's shape.
         */
        JsonObject addCategory(StubServer.Request request) {
            JsonObject in = request.json();
            String name = StubServer.text(in, categoryName).trim();
            boolean duplicate = false;
            for (JsonElement e : categories(request)) {
                duplicate |= StubServer.text(e.getAsJsonObject(), categoryName).trim().equalsIgnoreCase(name);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("IsDuplicate", String.valueOf(duplicate));
            answer.addProperty("MyDocumentCategoryId", "0");
            answer.addProperty("MyDocumentCategoryName", name);
            answer.addProperty("Description", StubServer.text(in, "Description"));
            answer.addProperty("DisplayOrder", StubServer.text(in, "DisplayOrder"));
            if (!duplicate) {
                JsonObject category = new JsonObject();
                category.addProperty(categoryId, server.nextId(categories, categoryId));
                category.addProperty("UnitNumber", StubServer.text(request.contact, "UnitNumber"));
                category.addProperty(categoryName, name);
                category.addProperty("Description", StubServer.text(in, "Description"));
                category.addProperty("DisplayOrder", StubServer.text(in, "DisplayOrder"));
                server.list(categories).add(category);
                answer.addProperty("MyDocumentCategoryId", StubServer.text(category, categoryId));
            }
            return answer;
        }

        /** The unit's files in category `cid`: all of them, or only those shown to the team. */
        JsonArray items(StubServer.Request request, boolean shownOnly) {
            JsonArray answer = new JsonArray();
            for (JsonElement e : server.list(items)) {
                JsonObject item = e.getAsJsonObject();
                if (inUnit(item, request) && StubServer.text(item, itemCategory).equals(request.q("cid"))
                        && (!shownOnly || "true".equals(StubServer.text(item, "IsSelected")))) {
                    JsonObject copy = item.deepCopy();
                    copy.addProperty("CategoryId", StubServer.text(item, itemCategory));
                    answer.add(copy);
                }
            }
            return answer;
        }

        /**
         * Stores an uploaded file (Base64, with or without line breaks) in a category of the unit,
         * shown to the team; an empty file or another unit's category gets Status "FAIL".
         */
        JsonObject upload(StubServer.Request request, String fileField) {
            JsonObject in = request.json();
            String cid = StubServer.text(in, "CategoryId");
            boolean known = false;
            for (JsonElement e : categories(request)) {
                known |= StubServer.text(e.getAsJsonObject(), categoryId).equals(cid);
            }
            JsonObject answer = new JsonObject();
            String file = StubServer.text(in, fileField);
            if (!known || file.isEmpty()) {
                answer.addProperty("Status", "FAIL");
                return answer;
            }
            String unit = StubServer.text(request.contact, "UnitNumber");
            String id = server.nextId(items, libraryId);
            JsonObject item = new JsonObject();
            item.addProperty(libraryId, id);
            item.addProperty(teamId, server.nextId(items, teamId));
            item.addProperty("UnitNumber", unit);
            item.addProperty(itemCategory, cid);
            item.addProperty(fileName, StubServer.text(in, "FileName"));
            item.addProperty("FilePath", unit + "/" + id + "/" + StubServer.text(in, "FileName"));
            item.addProperty("IsSelected", "true");
            server.list(items).add(item);
            server.keepFile(urlPath + StubServer.text(item, "FilePath"), Base64.getMimeDecoder().decode(file));
            answer.addProperty("Status", "SUCCESS");
            return answer;
        }

        /** Shows (or hides) the unit's files whose `idField` is in the request's list `listField`. */
        JsonObject show(StubServer.Request request, String idField, String listField, boolean shown, String status) {
            JsonObject in = request.json();
            JsonArray ids = in.has(listField) && in.get(listField).isJsonArray() ? in.getAsJsonArray(listField) : new JsonArray();
            for (JsonElement e : server.list(items)) {
                JsonObject item = e.getAsJsonObject();
                if (inUnit(item, request) && ids.contains(item.get(idField))) {
                    item.addProperty("IsSelected", String.valueOf(shown));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Status", status);
            return answer;
        }

        private boolean inUnit(JsonObject o, StubServer.Request request) {
            return StubServer.text(o, "UnitNumber").equalsIgnoreCase(StubServer.text(request.contact, "UnitNumber"));
        }
    }

    static void register(StubServer server) {
        Library images = new Library(server, "imageCategories", "MyImageCategoryId", "MyImageCategoryName", "images",
                "ImageId", "MyUnitBuzzImageId", "MyImageCategoryId", "ImageFileName", "/images/");
        Library documents = new Library(server, "documentCategories", "MyDocumentCategoryId", "MyDocumentCategoryName",
                "documents", "DocumentLibraryId", "MyUnitBuzzDocId", "DocumentCategoryId", "DocumentFileName",
                "/example-documents/");

        server.route("GET MyUnitBuzz/GetImageLibraryCategory", false, images::categories);
        server.route("POST MyUnitBuzz/AddImageCategory", false, images::addCategory);
        server.route("GET MyUnitBuzz/GetAllMyUnitBuzzImagebyCategory", false, request -> images.items(request, true));
        server.route("GET MyUnitBuzz/GetImageLibByCategoryId", false, request -> images.items(request, false));
        server.route("POST MyUnitBuzz/AddImageFromNativeAppImageLibrary", false, request -> images.upload(request, "fileField"));
        // Showing names library images (ImageId), hiding names the team's images (MyUnitBuzzImageId).
        server.route("POST MyUnitBuzz/AddMyUnitBuzzImageLibrary", false,
                request -> images.show(request, "ImageId", "MyUnitBuzzImageIdList", true, "true"));
        server.route("POST MyUnitBuzz/DeleteMyUnitBuzzImage", false,
                request -> images.show(request, "MyUnitBuzzImageId", "MyUnitBuzzImageIdList", false, "SUCCESS"));

        server.route("GET MyUnitBuzz/GetDocumentLibraryCategory", false, documents::categories);
        server.route("POST MyUnitBuzz/AddDocumentCategory", false, documents::addCategory);
        server.route("GET MyUnitBuzz/GetAllMyUnitBuzzDocumentbyCategoryId", false, request -> documents.items(request, true));
        server.route("GET MyUnitBuzz/GetDocumentibByCategoryId", false, request -> documents.items(request, false));
        server.route("POST MyUnitBuzz/AddDocumentFromNativeAppDocumentLibrary", false, request -> documents.upload(request, "File"));
        server.route("POST MyUnitBuzz/AddMyUnitBuzzDocument", false,
                request -> documents.show(request, "DocumentLibraryId", "MyUnitBuzzDocIdList", true, "true"));
        server.route("POST MyUnitBuzz/DeleteMyUnitBuzzDocumentById", false,
                request -> documents.show(request, "MyUnitBuzzDocId", "MyUnitBuzzDocIdList", false, "SUCCESS"));
    }
}
