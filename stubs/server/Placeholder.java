// Part of the stand-in for the app's servers (AppServer): the placeholder images that its data names.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Any host's /img/NAME.png: a plain square of one colour, the colour taken from NAME, so images tell apart. */
final class Placeholder {
    static final String PATH = "/img/";

    private Placeholder() {
    }

    static Response image(Request request) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((request.path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Response.bytes("image/png", png.toByteArray());
    }
}
