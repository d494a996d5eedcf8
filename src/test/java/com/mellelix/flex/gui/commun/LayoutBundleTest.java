/*
 * Checks that the French and English layout bundles hold the same keys, then scans the sources
 * chosen by the pom's include and exclude patterns for getString calls with a literal key, and
 * requires every such key in the French set. clesLues walks the tree from basedir, motifs turns
 * each pom tag into a glob matcher, and LECTURE finds the calls.
 */
package com.mellelix.flex.gui.commun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Les deux fichiers layout (fr, en) ont les memes cles, et chaque cle litterale
 * que les sources construites (includes moins excludes du pom) lisent du
 * bundle layout y est.
 */
public class LayoutBundleTest {

	/**
	 * Group 1 is the receiver and group 2 the literal key; the lookbehind rejects receivers
	 * preceded by a word character or a dot, such as this.rb or xrb. Keys built by concatenation
	 * are not matched.
	 */
	private static final Pattern LECTURE = Pattern.compile(
			"(?<![\\w.])(rb|lrb|mrb|bundle|LayoutBundle\\s*\\.\\s*getBundle\\s*\\(\\s*\\))\\s*\\.\\s*getString\\s*\\(\\s*\"([^\"]+)\"\\s*\\)");

	@Test
	public void chaqueCleLueEstDansLesDeuxLangues() throws Exception {
		LayoutBundle.setLocale(new Locale("fr", "CA", "on"));
		Set<String> fr = new TreeSet<String>(LayoutBundle.getBundle().keySet());
		LayoutBundle.setLocale(new Locale("en", "CA", "on"));
		Set<String> en = new TreeSet<String>(LayoutBundle.getBundle().keySet());
		assertEquals(fr, en);

		Set<String> lues = clesLues();
		// Over 200 keys guards against a scan that found almost nothing, such as a wrong basedir
		// or pom patterns that match no file.
		assertTrue(lues.size() > 200);
		lues.removeAll(fr);
		assertEquals("cles absentes", new TreeSet<String>(), lues);
	}

	private Set<String> clesLues() throws Exception {
		Path racine = Paths.get(System.getProperty("basedir", "."));
		String pom = new String(Files.readAllBytes(racine.resolve("pom.xml")), "UTF-8");
		List<PathMatcher> inclus = motifs(pom, "include");
		List<PathMatcher> exclus = motifs(pom, "exclude");
		Set<String> cles = new TreeSet<String>();
		try (Stream<Path> fichiers = Files.walk(racine)) {
			for (Path p : (Iterable<Path>) fichiers::iterator) {
				Path relatif = racine.relativize(p);
				// Paths are matched relative to basedir, as the pom globs are written; a file must
				// match at least one include and no exclude.
				if (inclus.stream().anyMatch(m -> m.matches(relatif)) && exclus.stream().noneMatch(m -> m.matches(relatif))) {
					String source = new String(Files.readAllBytes(p), "UTF-8");
					Matcher m = LECTURE.matcher(source);
					while (m.find())
						// une variable lit le bundle layout si le fichier l'en tire (lrb est parfois printLayout)
						if (m.group(1).startsWith("LayoutBundle")
								|| Pattern.compile("\\b" + m.group(1) + "\\s*=\\s*LayoutBundle").matcher(source).find())
							cles.add(m.group(2));
				}
			}
		}
		return cles;
	}

	private List<PathMatcher> motifs(String pom, String balise) {
		List<PathMatcher> motifs = new ArrayList<PathMatcher>();
		// Takes every such tag anywhere in the pom, whatever plugin it sits under.
		Matcher m = Pattern.compile("<" + balise + ">([^<]+)</" + balise + ">").matcher(pom);
		while (m.find())
			motifs.add(FileSystems.getDefault().getPathMatcher("glob:" + m.group(1).trim()));
		return motifs;
	}
}
