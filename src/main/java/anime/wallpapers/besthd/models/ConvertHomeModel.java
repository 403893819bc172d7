/*
 * Immutable item for the home list that pairs a view type with an optional album and an optional
 * image. Instances come only from the nested Builder: the type is fixed when the builder is
 * created, and the album and image stay null unless set. Since the product has no setters, a
 * changed item is made by copying an existing one into a Builder, overriding a value and building
 * again.
 */
package anime.wallpapers.besthd.models;

import anime.wallpapers.besthd.enums.KEY_TYPE_VIEW_HOME;
import anime.wallpapers.besthd.models.firebase.AlbumModel;
import anime.wallpapers.besthd.models.firebase.ImageModel;

public class ConvertHomeModel {
    private final KEY_TYPE_VIEW_HOME keyTypeViewHome;
    private final AlbumModel albumModel;
    private final ImageModel imageModel;

    private ConvertHomeModel(Builder builder) {
        keyTypeViewHome = builder.keyTypeViewHome;
        albumModel = builder.albumModel;
        imageModel = builder.imageModel;
    }

    public KEY_TYPE_VIEW_HOME getKeyTypeViewHome() {
        return keyTypeViewHome;
    }

    public AlbumModel getAlbumModel() {
        return albumModel;
    }

    public ImageModel getImageModel() {
        return imageModel;
    }

    public static final class Builder {
        private final KEY_TYPE_VIEW_HOME keyTypeViewHome;
        private AlbumModel albumModel;
        private ImageModel imageModel;

        public Builder(KEY_TYPE_VIEW_HOME keyTypeViewHome) {
            this.keyTypeViewHome = keyTypeViewHome;
        }

        /**
         * Copies all three values so a later with-call changes only that field, for example
         * swapping the image while keeping type and album.
         */
        public Builder(ConvertHomeModel convertHomeModel) {
            this.keyTypeViewHome = convertHomeModel.getKeyTypeViewHome();
            this.albumModel = convertHomeModel.getAlbumModel();
            this.imageModel = convertHomeModel.getImageModel();
        }

        public Builder withAlbumModel(AlbumModel albumModel) {
            this.albumModel = albumModel;
            return this;
        }

        public Builder withImageModel(ImageModel imageModel) {
            this.imageModel = imageModel;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several items.
         */
        public ConvertHomeModel build() {
            return new ConvertHomeModel(this);
        }
    }
}
