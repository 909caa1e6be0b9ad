// Part of the stand-in for the app's backend server: image and video uploads (multipart, the file
// in the part named "upload"), kept in the store and served back by URL.
package stubserver;

import com.syrato.user.myclassroomproject.data.model.Video;
import com.syrato.user.myclassroomproject.data.model.photo.Origin;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;
import com.syrato.user.myclassroomproject.data.model.photo.Preview;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class UploadRoutes {

    private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    private UploadRoutes() {
    }

    public static void register(StubServer server) {
        server.post("/api/v1/upload/image", UploadRoutes::image);
        server.post("/api/v1/upload/video", UploadRoutes::video);
        server.get("/uploads/{name}", call -> {
            Store.Upload upload = call.store().uploads.get(call.param("name"));
            if (upload == null) throw new StubServer.Failure("No such file.");
            call.file(upload.contentType, upload.bytes);
        });
    }

    /** The file of the part named "upload": its name, content type and bytes. */
    private static final class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** An image the server can read; origin and preview are the same stored file. */
    private static void image(Call call) throws IOException {
        call.user();
        Part part = upload(call);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(part.bytes));
        if (image == null) throw new StubServer.Failure("The file is not a readable image.");
        String url = store(call, part);
        Origin origin = new Origin();
        origin.setPath(url);
        origin.setWeight(image.getWidth());
        origin.setHeight(image.getHeight());
        Preview preview = new Preview();
        preview.setPath(url);
        preview.setWeight(image.getWidth());
        preview.setHeight(image.getHeight());
        Photo photo = new Photo();
        photo.setOrigin(origin);
        photo.setPreview(preview);
        call.json(photo);
    }

    private static void video(Call call) throws IOException {
        call.user();
        Part part = upload(call);
        // An MP4, MOV or 3GP file starts with an "ftyp" box naming its brand.
        if (part.bytes.length < 8 || !"ftyp".equals(new String(part.bytes, 4, 4, StandardCharsets.ISO_8859_1))) {
            throw new StubServer.Failure("The file is not a video.");
        }
        call.json(Wire.set(new Video(), "videoUrl", store(call, part)));
    }

    /** Keeps the file and answers the URL it is served at, on the host the app called. */
    private static String store(Call call, Part part) {
        int dot = part.fileName.lastIndexOf('.');
        String name = call.store().addUpload(dot < 0 ? "" : part.fileName.substring(dot), part.contentType, part.bytes);
        return "http://" + call.header("Host") + "/uploads/" + name;
    }

    /** Reads the multipart/form-data body for the part named "upload"; fails when there is none. */
    private static Part upload(Call call) throws IOException {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new StubServer.Failure("The request is not multipart.");
        byte[] delimiter = ("\r\n--" + type.substring(at + "boundary=".length()).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        // With a line break in front, the first delimiter looks like the others.
        byte[] body = call.bodyBytes();
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int contentStart = indexOf(data, headersEnd, headersStart);
            if (contentStart < 0) break;
            String headers = new String(data, headersStart, contentStart - headersStart, StandardCharsets.ISO_8859_1);
            contentStart += headersEnd.length;
            int next = indexOf(data, delimiter, contentStart);
            if (next < 0) break;
            Matcher name = NAME.matcher(headers);
            if (name.find() && name.group(1).equals("upload")) {
                Part part = new Part();
                Matcher fileName = FILE_NAME.matcher(headers);
                part.fileName = fileName.find() ? fileName.group(1) : "";
                Matcher contentType = TYPE.matcher(headers);
                part.contentType = contentType.find() ? contentType.group(1) : "application/octet-stream";
                part.bytes = Arrays.copyOfRange(data, contentStart, next);
                return part;
            }
            start = next;
        }
        throw new StubServer.Failure("The file is missing.");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
