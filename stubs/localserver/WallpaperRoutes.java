// Stand-in for the wallpaper catalogue server (part of LocalServer): GET /wallpaper/modules answers the
// categories held here with their wallpapers ({"modules":[{moduleId, moduleName, contents:[{name, url}]}]}),
// GET /wallpaper/image/<id>.png answers a wallpaper's image, a PNG filled with the colour held for it.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

final class WallpaperRoutes implements HttpHandler {

    /** Categories: id, name, then their wallpapers as {id, name, colour}. */
    private static final Object[][] MODULES = {
            {1, "风景", new Object[][] {{101, "湖泊", 0x2E86C1}, {102, "森林", 0x229954}}},
            {2, "简约", new Object[][] {{201, "暮色", 0x6C3483}, {202, "晨光", 0xF39C12}}},
    };

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/wallpaper/modules")) {
                LocalServer.send(exchange, 200, modules("http://" + exchange.getRequestHeaders().getFirst("Host")).toString());
                return;
            }
            Object[] wallpaper = path.startsWith("/wallpaper/image/") && path.endsWith(".png")
                    ? find(path.substring("/wallpaper/image/".length(), path.length() - 4)) : null;
            if (wallpaper == null) {
                LocalServer.send(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
            BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[90 * 160];
            Arrays.fill(pixels, (Integer) wallpaper[2]);
            image.setRGB(0, 0, 90, 160, pixels, 0, 90);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            LocalServer.send(exchange, 200, "image/png", png.toByteArray());
        } catch (JSONException e) {
            LocalServer.send(exchange, 500, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    private static JSONObject modules(String host) throws JSONException {
        JSONArray modules = new JSONArray();
        for (Object[] module : MODULES) {
            JSONArray contents = new JSONArray();
            for (Object[] wallpaper : (Object[][]) module[2]) {
                contents.put(new JSONObject().put("name", wallpaper[1])
                        .put("url", host + "/wallpaper/image/" + wallpaper[0] + ".png"));
            }
            modules.put(new JSONObject().put("moduleId", module[0]).put("moduleName", module[1]).put("contents", contents));
        }
        return new JSONObject().put("modules", modules);
    }

    private static Object[] find(String id) {
        for (Object[] module : MODULES) {
            for (Object[] wallpaper : (Object[][]) module[2]) {
                if (String.valueOf(wallpaper[0]).equals(id)) {
                    return wallpaper;
                }
            }
        }
        return null;
    }
}
