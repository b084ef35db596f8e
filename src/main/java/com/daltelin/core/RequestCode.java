/*
 * Lists distinct request codes: backup create, open, export, import and share; billing; BRouter
 * profile opening; favorite, route and track document handling; map, profile, routing and theme
 * documents; restart; and preference screens.
 */
package com.daltelin.core;

/**
 * The constants carry no data; each one's ordinal() is its position, so inserting or reordering
 * constants shifts the ordinals of those after it.
 */
public enum RequestCode {
    BackupDocumentCreate,
    BackupDocumentOpenUpdate,
    BackupDocumentOpenReplace,
    BackupExport,
    BackupImportUpdate,
    BackupImportReplace,
    BackupShare,
    Billing,
    BRouterProfileDocumentOpen,
    BRouterProfileFastestDocumentOpen,
    BRouterProfileCurvaturefastestDocumentOpen,
    BRouterProfileCurvatureDocumentOpen,
    BRouterProfileCurvatureboosterDocumentOpen,
    FavoriteDocumentCreate,
    FavoritesDocumentCreate,
    FavoriteGroupDocumentCreate,
    FavoriteGroupsDocumentCreate,
    FavoriteDocumentOpen,
    FavoriteRouteDocumentCreate,
    FavoriteRoutesDocumentCreate,
    FavoriteRouteGroupDocumentCreate,
    FavoriteRouteGroupsDocumentCreate,
    FavoriteRouteDocumentOpen,
    FavoriteTrackDocumentCreate,
    FavoriteTracksDocumentCreate,
    FavoriteTrackGroupDocumentCreate,
    FavoriteTrackGroupsDocumentCreate,
    FavoriteTrackDocumentOpen,
    MapDocumentOpen,
    ProfileDocumentCreate,
    ProfilesDocumentCreate,
    ProfileDocumentOpen,
    Restart,
    RoutingDocumentCreate,
    RoutingDocumentOpen,
    ThemeDocumentOpen,
    TrackDocumentCreate,
    TrackDocumentOpen,
    Preference,
    PreferenceActivity,
    PreferenceScreen,
    PreferenceScreenTitle
}
