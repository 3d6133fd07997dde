/*
 * Placeholder art, made by the build (pom.xml) before aapt runs: writes solid colour PNGs, each
 * its own colour, into the folder given: the hand of wavesvo.TW, the launcher's screenshots and
 * the quiz's question images.
 */
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class Placeholders {

	public static void main(String[] args) throws Exception {
		String out = args[0];
		png(out + "/res/drawable/hand.png", 24, 40, 0xE0A070);
		String[] pics = { "lw", "rc", "tws", "twrt", "dplr", "sh", "beats", "pol", "em", "rt", "pg" };
		int[] shots = { 0xC83C3C, 0x3CA03C, 0x3C5AC8, 0xC8A028, 0xA03CC8, 0x28AAAA, 0xE67828,
				0x787878, 0xC85096, 0x5A3C1E, 0x1E643C };
		for (int i = 0; i < pics.length; i++)
			png(out + "/assets/ss/" + pics[i] + ".png", 160, 100, shots[i]);
		// One image a question: as many as twadd/answers.txt has answers.
		int[] questions = { 0xE65050, 0x50C850, 0x5078E6, 0xE6C83C, 0xB45ADC, 0x3CC8C8, 0xF0963C,
				0x969696, 0xDC6EAA, 0x825A32 };
		for (int i = 0; i < questions.length; i++)
			png(String.format("%s/assets/twadd/%02d.png", out, i + 1), 160, 100, questions[i]);
	}

	static void png(String path, int width, int height, int rgb) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				image.setRGB(x, y, rgb);
		File file = new File(path);
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
	}
}
