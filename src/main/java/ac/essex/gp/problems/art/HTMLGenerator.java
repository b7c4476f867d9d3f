/*
 * Builds index.html in the art folder, with one entry per image file found by ImageFilenameFilter
 * and a link to the same-named .java source when one exists, matching the pairs written by
 * EvoArtProblem.save.
 */
package ac.essex.gp.problems.art;

import ac.essex.ooechs.imaging.commons.util.FileIO;
import ac.essex.ooechs.imaging.commons.util.ImageFilenameFilter;

import java.io.File;
import java.io.FileNotFoundException;

public class HTMLGenerator {

    public static void main(String[] args) throws Exception {
        File dir = new File("/home/user/Desktop/art");

        // Find all the images
        File[] files = dir.listFiles(new ImageFilenameFilter());
        // listFiles returns null when the folder is missing or can't be read.
        if (files == null) {
            throw new FileNotFoundException("Can't read " + dir);
        }

        String html = "<html><head><title>EvoArt</title></head><body>\n";

        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // The base name is the text before the first dot, so EvoArt123.bmp maps to
            // EvoArt123.java; a name with no dot makes substring throw.
            File java = new File(dir, file.getName().substring(0, file.getName().indexOf(".")) + ".java");
            System.out.println(java.getName());

            html += "<p>";
            html += "<img src='" + file.getName() + "' />";
            if (java.exists()) {
                html +="<br /><a href='" + java.getName() + "'>" + java.getName() + "</a>";
            }
            html += "</p>";
        }
        html += "</body></html>";

        FileIO.saveToFile(html, new File(dir, "index.html"));


    }


}
