/*
 * Defines the content-provider contract for iAP2 media library tables: the authority, a permission
 * name, path segments, MIME type strings and column names. Each nested table class derives a
 * private base URI from AUTHORITY_URI plus its path segment. Its getUri appends the
 * mediaLibraryUid query parameter, so every table URI names the library it addresses. Callers pair
 * these URIs with the column constants in ContentResolver calls, so renaming any string here
 * changes what they request.
 */
package com.quavorio.connectivity.iap2.provider;

import android.net.Uri;
import android.provider.BaseColumns;

@SuppressWarnings("WeakerAccess")
public class IAP2Contract {

	/**
	 * Every URI built in this class starts from this authority, through AUTHORITY_URI and
	 * CONTENT_URI_GENERIC.
	 */
	public static final String AUTHORITY = "com.quavorio.connectivity.iap2service.provider";
	/**
	 * Only a permission name string; nothing in this class checks it.
	 */
	public static final String READ_PERMISSION = "harman.permission.iap2.READ";
	/**
	 * The nested classes append their path segments to this base with Uri.withAppendedPath.
	 */
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * Query parameter selecting the media library whose tables are addressed.
	 */
	public static final String MEDIA_LIBRARY_UID = "mediaLibraryUid";

	/**
	 * Path segments are case-sensitive parts of the URI, so spellings such as "PlayLists" and
	 * "IAP2MetaData" must be kept exactly.
	 */
	public static final String ALBUMS_PATH = "Albums";
	public static final String ARTISTS_PATH = "Artists";
	public static final String COMPOSERS_PATH = "Composers";
	public static final String FILES_PATH = "Files";
	public static final String GENRES_PATH = "Genres";
	public static final String IAP2METADATA_PATH = "IAP2MetaData";
	public static final String IAP2_LAST_REVISION_HISTORY_PATH = "Iap2LastRevisionHistory";
	public static final String PLAYLIST_ENTRIES_PATH = "PlaylistEntries";
	public static final String PLAYLIST_PATH = "PlayLists";


	public static final String GENERIC_PATH = "Generic";
	/**
	 * Built by concatenating a literal "/Generic" rather than GENERIC_PATH, so the two must be
	 * kept equal by hand.
	 */
	private static final Uri CONTENT_URI_GENERIC = Uri.parse("content://" + AUTHORITY + "/Generic");
	public static Uri getContentUriGeneric(String serialNumber) {
		return CONTENT_URI_GENERIC.buildUpon().appendQueryParameter(MEDIA_LIBRARY_UID, serialNumber).build();
	}
	/**
	 * A dir type, the Android convention for a multi-row result; unlike the nested classes, no
	 * matching item type is defined.
	 */
	public static final String GENERIC_CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "iap2service";


	/**
	 * The private constructor keeps this class a holder of constants. BaseColumns adds the
	 * standard _ID and _COUNT column names to each table class.
	 */
	public static final class Album implements BaseColumns {
		private Album() {}
		private static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ALBUMS_PATH);
		/**
		 * By the vnd.android.cursor convention, the dir type marks a result of many rows and the
		 * item type a single row.
		 */
		public static final String ALBUM_CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "iap2service.album";
		public static final String ALBUM_CONTENT_ITEM = "vnd.android.cursor.item/vnd." + "iap2service.album";
		public static final String ALBUM_NAME = "AlbumName";
		public static final String ALBUM_UID = "AlbumUID";

		public static Uri getUri(String serialNumber) {
			return CONTENT_URI.buildUpon().appendQueryParameter(MEDIA_LIBRARY_UID, serialNumber).build();
		}
	}

	public static final class Artist implements BaseColumns {
		private Artist() {}
		private static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ARTISTS_PATH);
		public static final String ARTIST_CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "iap2service.artist";
		public static final String ARTIST_CONTENT_ITEM = "vnd.android.cursor.item/vnd." + "iap2service.artist";
		public static final String ARTIST_NAME = "ArtistName";
		public static final String ARTIST_UID = "ArtistUID";

		/**
		 * The same pattern as Album.getUri, with the Artists path segment.
		 */
		public static Uri getUri(String serialNumber) {
			return CONTENT_URI.buildUpon().appendQueryParameter(MEDIA_LIBRARY_UID, serialNumber).build();
		}
	}

	public static final class Composers implements BaseColumns {
		private Composers() {}
		private static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, COMPOSERS_PATH);
		public static final String COMPOSER_CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "iap2service.composers";
		public static final String COMPOSER_CONTENT_ITEM = "vnd.android.cursor.item/vnd." + "iap2service.composers";
		public static final String COMPOSER_NAME = "ComposerName";
		public static final String COMPOSER_UID = "ComposerUID";

		/**
		 * The same pattern as Album.getUri, with the Composers path segment.
		 */
		public static Uri getUri(String serialNumber) {
			return CONTENT_URI.buildUpon().appendQueryParameter(MEDIA_LIBRARY_UID, serialNumber).build();
		}
	}

	public static final class Files implements BaseColumns {
		private Files() {}
		private static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FILES_PATH);
		public static final String FILE_CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "iap2service.files";
		public static final String FILE_CONTENT_ITEM = "vnd.android.cursor.item/vnd." + "iap2service.files";
		public static final String FILE_TYPE = "FileType";
		public static final String FILE_NAME = "FileName";
		/**
		 * This column string is "FileUid", with a lower-case "id", unlike "AlbumUID" and the other
		 * UID columns.
		 */
		public static final String FILE_UID = "FileUid";

		/**
		 * The same pattern as Album.getUri, with the Files path segment.
		 */
		public static Uri getUri(String serialNumber) {
			return CONTENT_URI.buildUpon().appendQueryParameter(MEDIA_LIBRARY_UID, serialNumber).build();
		}
	}

	public static final class Genres implements BaseColumns {
		private Genres() {}
		private static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, GENRES_PATH);
		public static final String GENRE_CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "iap2service.genre";
		public static final String GENRE_CONTENT_ITEM = "vnd.android.cursor.item/vnd." + "iap2service.genre";
		public static final String GENRE_NAME = "GenreName";
		public static final String GENRE_UID = "GenreUID";

		/**
		 * The same pattern as Album.getUri, with the Genres path segment.
		 */
		public static Uri getUri(String serialNumber) {
			return CONTENT_URI.buildUpon().appendQueryParameter(MEDIA_LIBRARY_UID, serialNumber).build();
		}
	}

	public static final class IAP2MetaData implements BaseColumns {
		private IAP2MetaData() {}
		private static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, IAP2METADATA_PATH);
		public static final String IAP2METADATA_CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "iap2service.iap2metadata";
		public static final String IAP2METADATA_CONTENT_ITEM = "vnd.android.cursor.item/vnd." + "iap2service.iap2metadata";
		/**
		 * Only the column names are declared here; this class expresses no link between these
		 * columns and other tables.
		 */
		public static final String IAP2FILE_ID = "IAP2FileID";
		public static final String IAP2ARTIST_ID = "IAP2ArtistID";
		public static final String IAP2ALBUM_ID = "IAP2AlbumID";
		public static final String IAP2GENRE_ID = "IAP2GenreID";
		public static final String IAP2COMPOSER_ID = "IAP2ComposerID";
		public static final String DISC = "Disc";
		public static final String TRACK = "Track";
		public static final String RATING = "Rating";
		public static final String DURATION = "Duration";
		public static final String COMPILATIONS = "Compilations";
		public static final String TRACK_UID = "TrackUid";


		/**
		 * The same pattern as Album.getUri, with the IAP2MetaData path segment.
		 */
		public static Uri getUri(String serialNumber) {
			return CONTENT_URI.buildUpon().appendQueryParameter(MEDIA_LIBRARY_UID, serialNumber).build();
		}
	}

	public static final class Iap2LastRevisionHistory implements BaseColumns {
		private Iap2LastRevisionHistory() {}
		private static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, IAP2_LAST_REVISION_HISTORY_PATH);
		/**
		 * The constant names here use mixed case, unlike the other classes, but the type strings
		 * follow the same vnd pattern.
		 */
		public static final String Iap2LastRevisionHistory_CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "iap2service.iap2lastrevisionhistory";
		public static final String Iap2LastRevisionHistory_CONTENT_ITEM = "vnd.android.cursor.item/vnd." + "iap2service.iap2lastrevisionhistory";
		public static final String REVISION = "Revision";

		/**
		 * The same pattern as Album.getUri, with the Iap2LastRevisionHistory path segment.
		 */
		public static Uri getUri(String serialNumber) {
			return CONTENT_URI.buildUpon().appendQueryParameter(MEDIA_LIBRARY_UID, serialNumber).build();
		}
	}


	public static final class PlaylistEntries implements BaseColumns {
		private PlaylistEntries() {}
		private static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PLAYLIST_ENTRIES_PATH);
		public static final String PLAYLIST_ENTRIES_CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "iap2service.playlistentries";
		public static final String PLAYLIST_ENTRIES_CONTENT_ITEM = "vnd.android.cursor.item/vnd." + "iap2service.playlistentries";
		public static final String PLAYLIST_ID = "PlaylistID";
		/**
		 * The same string as Files.FILE_UID, so playlist-entry rows and file rows use one column
		 * name, "FileUid".
		 */
		public static final String FILE_UID = "FileUid";

		/**
		 * The same pattern as Album.getUri, with the PlaylistEntries path segment.
		 */
		public static Uri getUri(String serialNumber) {
			return CONTENT_URI.buildUpon().appendQueryParameter(MEDIA_LIBRARY_UID, serialNumber).build();
		}
	}

	public static final class PlayLists implements BaseColumns {
		private PlayLists() {}
		private static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PLAYLIST_PATH);
		public static final String PLAYLIST_CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "iap2service.playlists";
		public static final String PLAYLIST_CONTENT_ITEM = "vnd.android.cursor.item/vnd." + "iap2service.playlists";
		public static final String PLAYLIST_UID = "PlaylistUID";
		public static final String PLAYLIST_NAME = "PlaylistName";
		public static final String PLAYLIST_PARENT_UID = "PlaylistParentUID";
		public static final String PLAYLIST_IS_GENIUS_MIX = "PlaylistIsGeniusMix";
		public static final String PLAYLIST_IS_FOLDER = "PlaylistIsFolder";


		public static Uri getUri(String serialNumber) {
			return CONTENT_URI.buildUpon().appendQueryParameter(MEDIA_LIBRARY_UID, serialNumber).build();
		}
	}

}
