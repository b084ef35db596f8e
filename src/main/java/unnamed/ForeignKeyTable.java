/*
 * Multi-role holder whose three Object fields are cast to different types by each method: padding
 * and size callbacks read an ExtendedFloatingActionButton in host, getTransport builds
 * RuntimeTransport objects for supported encodings, accept and onComplete drive task completion,
 * roundPoint snaps points to a PrecisionModel, and the JDBC constructor collects a table's foreign
 * keys. An instance works only through the methods whose casts match the objects it was built
 * with; a mismatched call fails with ClassCastException.
 */
package unnamed;

import android.app.PendingIntent;
import android.view.ViewGroup;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzao;
import com.google.android.gms.internal.location.zzf;
import com.google.android.gms.internal.location.zzu;
import com.google.android.gms.internal.tasks.zza;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.PrecisionModel;
import org.sqlite.jdbc3.JDBC3DatabaseMetaData;

public final class ForeignKeyTable implements PaddedSizeSource, TransportFactory,
    OnCompleteListener, RemoteCall {
  public Object foreignKeys;
  public Object tableName;

  /**
   * Stores the three arguments unchecked; their meaning is fixed by whichever methods are later
   * called.
   */
  public ForeignKeyTable(Object tableName, Object foreignKeys, Object host) {
    this.tableName = tableName;
    this.foreignKeys = foreignKeys;
    this.host = host;
  }

  public Object host;

  /**
   * Reads the foreign keys of a table from its schema SQL and the foreign_key_list pragma.
   *
   * @param table Name of table to get information about.
   * @throws SQLException if the table name is empty or a query fails
   */
  public ForeignKeyTable(JDBC3DatabaseMetaData host, String table) throws SQLException {
    this.host = host;
      // Group 1 captures the optional constraint name and group 2 the column list; DOTALL lets a
      // clause span lines, and FOREIGN KEY clauses without a CONSTRAINT keyword are not matched.
      Pattern p = Pattern.compile(
      "CONSTRAINT\\s*\"?([A-Za-z_][A-Za-z\\d_]*)?\"?\\s*FOREIGN\\s+KEY\\s*\\((.*?)\\)",
      Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    this.foreignKeys = new ArrayList<ForeignKey>();
    if (table == null || table.trim().length() == 0) {
      throw new SQLException("Invalid table name: '" + table + "'");
    }
    this.tableName = table;
    
    ArrayList<String> keyNames = new ArrayList<String>();
    try (Statement stat = host.conn.createStatement()) {
      try (ResultSet rs = stat.executeQuery(
          "select sql from sqlite_schema where lower(name) = lower('" + host.escape(table) + "')")) {
        // Only the first schema row is read; with no match for the name, keyNames stays empty.
        if (rs.next()) {
          Matcher m = p.matcher(rs.getString(1));

          while (m.find()) {
            keyNames.add(m.group(1));
          }
        }
      }
    }
    Collections.reverse(keyNames);
        
    try (Statement stat = host.conn.createStatement()) {
      try (ResultSet rs = stat.executeQuery(
          "pragma foreign_key_list('" + host.escape(((String) tableName).toLowerCase()) + "')")) {
        ForeignKey fk = null;
        int lastId = -1;
        int keyInd = 0;
        while (rs.next()) {
          int id = rs.getInt(1);
          String pkTable = rs.getString(3);
          String fkColumn = rs.getString(4);
          String pkColumn = rs.getString(5);
          String update = rs.getString(6);
          String delete = rs.getString(7);
          @SuppressWarnings("unused")
          String match = rs.getString(8);
          String keyName = keyNames.size() > keyInd ? keyNames.get(keyInd) : null;

          // Rows sharing an id belong to one composite key, so a ForeignKey starts only when the
          // id changes; e.g. ids 0, 0, 1 give two keys, the first holding two column pairs.
          if (id != lastId) {
            fk = new ForeignKey(keyName, pkTable, (String) tableName, update, delete);
            ((ArrayList) foreignKeys).add(fk);
            keyInd++;
            lastId = id;
          }
          if (fk != null) {
            fk.fkColNames.add(fkColumn);
            fk.pkColNames.add(pkColumn);
          }
        }
      }
    }
  }

  @Override
public int getEndPadding() {
    return ((ExtendedFloatingActionButton) host).extendedPaddingEnd;
  }

  @Override
public void accept(Object client, Object source) {
    // Here tableName holds a zzao, foreignKeys the PendingIntent and host the SleepSegmentRequest;
    // the callback pairs zzao with the task source and goes to the service's zzm.
    zzao callbackHolder = (zzao) tableName;
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;

    zzf locationClient = (zzf) client;
    LocationStatusCallback locationStatusCallback = new LocationStatusCallback(callbackHolder, taskCompletionSource);
    ((zzu) locationClient.getService()).zzm((PendingIntent) foreignKeys, (SleepSegmentRequest) host, locationStatusCallback);
  }

  @Override
public ViewGroup.LayoutParams createLayoutParams() {
    ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) host;
    // A stored dimension of 0 falls back to WRAP_CONTENT; any other value, MATCH_PARENT included,
    // is passed through.
    return new ViewGroup.LayoutParams(
        button.originalWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : button.originalWidth,
        button.originalHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : button.originalHeight);
  }

  @Override
public int getStartPadding() {
    return ((ExtendedFloatingActionButton) host).extendedPaddingStart;
  }

  /**
   * Adds a rounded copy of each point in pts whose key is absent from pointIndex; pts and
   * pointIndex are not modified.
   */
  public void collectMissingPoints(
			HashMap pts,
			HashMap pointIndex, ArrayList ptsToIndex) {
		for (Map.Entry entry : (Set<Map.Entry>) pts.entrySet()) {
			if (!pointIndex.containsKey(entry.getKey())) {
				ptsToIndex.add(roundPoint((Point) entry.getValue()));
			}
		}
	}

  @Override
  public Transport getTransport(
      String name, Class type, Encoding wirePayloadEncoding, Transformer payloadTransform) {
    // Here tableName holds the supported encodings; any other encoding throws
    // IllegalArgumentException naming the encoding and the set.
    if (((Set) tableName).contains(wirePayloadEncoding)) {
      return new RuntimeTransport((TransportContext) foreignKeys, name, wirePayloadEncoding, payloadTransform,
          (TransportRuntime) host);
    }
    throw new IllegalArgumentException(
        String.format(
            "%s is not supported byt this factory. Supported encodings are: %s.",
            wirePayloadEncoding, tableName));
  }

  @Override
  public Transport getTransport(String name, Class type, Transformer payloadTransform) {
    // Defaults the encoding to proto, so this overload throws unless proto is among the supported
    // encodings.
    return getTransport(name, type, Encoding.of("proto"), payloadTransform);
  }

  @Override
public int getWidth() {
    ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) host;
    // MATCH_PARENT defers to the MatchParentSize in tableName, 0 or WRAP_CONTENT to the
    // WrapContentSize in foreignKeys, and an explicit width is returned as is; e.g. originalWidth
    // 120 returns 120.
    if (button.originalWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
      return ((MatchParentSize) tableName).getWidth();
    }
    return button.originalWidth == 0 || button.originalWidth == ViewGroup.LayoutParams.WRAP_CONTENT
        ? ((WrapContentSize) foreignKeys).getWidth()
        : button.originalWidth;
  }

  public Point roundPoint(Point point) {
		PrecisionModel pm = (PrecisionModel) tableName;
		// When AppUtils.isFloating accepts pm, the point is copied without rounding.
		if (AppUtils.isFloating(pm)) {
			return (Point) point.copy();
		}
		CoordinateSequence seq = point.getCoordinateSequence();
		// Only the first coordinate's X and Y are rounded on a copy of the sequence; the point is
		// built by the GeometryFactory held in foreignKeys.
		CoordinateSequence seqRound = seq.copy();
		seqRound.setOrdinate(0, CoordinateSequence.X, pm.makePrecise(seq.getX(0)));
		seqRound.setOrdinate(0, CoordinateSequence.Y, pm.makePrecise(seq.getY(0)));
		return  ((GeometryFactory) foreignKeys).createPoint(seqRound);
	}

  @Override
public int getHeight() {
    ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) host;
    // Same rules as getWidth, except the wrap case reads the measured height of the
    // WrapContentSize's view.
    if (button.originalHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
      return ((MatchParentSize) tableName).getHeight();
    }
    return button.originalHeight == 0 || button.originalHeight == ViewGroup.LayoutParams.WRAP_CONTENT
        ? ((WrapContentSize) foreignKeys).view.getMeasuredHeight()
        : button.originalHeight;
  }

  @Override
public void onComplete(Task task) {
    ((zza) tableName).removeCallbacksAndMessages(null);
    // Success and failure settle the TaskCompletionSource in foreignKeys with trySet calls, which
    // do nothing if it is already complete; cancellation instead completes the completionSource of
    // the CancellationTokenImpl in host.
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) foreignKeys;
    if (task.isSuccessful()) {
      taskCompletionSource.trySetResult(task.getResult());
      return;
    }
    if (task.isCanceled()) {
      ((CancellationTokenImpl) host).completionSource.complete(null);
      return;
    }

    Exception exception = task.getException();
    Objects.requireNonNull(exception);
    taskCompletionSource.trySetException(exception);
  }

  public static ForeignKeyTable instance;

  /**
   * Leaves all three fields null until assigned.
   */
  public ForeignKeyTable() {}
}
