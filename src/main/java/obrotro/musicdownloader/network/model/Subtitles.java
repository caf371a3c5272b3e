/*
 * Empty Gson target: a JSON object parses here, but none of its keys are kept.
 */
package obrotro.musicdownloader.network.model;

public class Subtitles {


}
