/*
 * Holds one configuration line made of whitespace-separated tokens: mode, profile, optional
 * params, then any number of nogo veto tokens. toLine writes these back in the same order, so its
 * output parses back to equal fields. toString gives a short label instead.
 */
package ixrelio.routingapp;

import java.util.StringTokenizer;
import java.util.TreeSet;

public class ServiceModeConfig {
  public String mode;
  public String profile;
  public String params;

  /**
   * The TreeSet drops duplicate vetos and keeps them sorted, so toLine writes them in sorted
   * order.
   */
  public TreeSet<String> nogoVetos;

  /**
   * The line needs at least two tokens, or nextToken throws NoSuchElementException.
   */
  public ServiceModeConfig(String line) {
    StringTokenizer tk = new StringTokenizer(line);
    mode = tk.nextToken();
    profile = tk.nextToken();
    if (tk.hasMoreTokens()) {
      params = tk.nextToken();
    } else {
      // This placeholder fills the params slot, so veto tokens written by toLine are never read
      // back as params.
      params = "noparams";
    }

    nogoVetos = new TreeSet<>();
    while (tk.hasMoreTokens()) {
      nogoVetos.add(tk.nextToken());
    }
  }

  public ServiceModeConfig(String mode, String profile, String params) {
    this.mode = mode;
    this.profile = profile;
    this.params = params;
    nogoVetos = new TreeSet<>();
  }

  public String toLine() {
    StringBuilder sb = new StringBuilder(100);
    sb.append(mode).append(' ').append(profile).append(' ').append(params);
    for (String vetoLine : nogoVetos) {
      sb.append(' ').append(vetoLine);
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    // For example, mode "car", profile "fast", two vetos and real params give "car->fast [2] +p".
    return new StringBuilder(100).append(mode).append("->").append(profile).append(" [")
      .append(nogoVetos.size()).append("]").append(params.equals("noparams") ? "" : " +p")
      .toString();
  }
}
