/*
 * Builds and queries the 72-cell candy board: 9 rows of 8 columns, where cell index = row * 8 +
 * column. initCellNames must run first. It names each cell image by its index and hides cells
 * whose "box" value is not positive. buildCandyGrid and buildFrames then read those names and that
 * visibility. parseLevelData turns level JSON into the map whose "box" and "candy" entries those
 * methods read. findHitImage and isAdjacent are stateless helpers: one finds the image under a
 * point, the other tests whether two index-named images share an edge.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calrorix.net.center.json.CandyList;
import com.calrorix.net.center.json.JsonException;
import com.calrorix.net.center.json.LevelData;

import java.util.HashMap;
import java.util.Iterator;

public final class BoardHelper {
    /**
     * Set true at construction and changed only through setEnabled; nothing in this class reads
     * it.
     */
    boolean enabled;
    /**
     * Owner of the game object used to load images and draw random numbers; every image built here
     * is added to it as an actor.
     */
    private StageGame stage;
    /**
     * Position of cell (0,0); columns step right and rows step down by Game.CELL_SIZE.
     */
    static int startX = 52;
    static int startY = 880;

    public BoardHelper(StageGame stage) {
        this.enabled = true;
        this.stage = stage;
    }

    /**
     * Returns the first visible image, in array order, whose hit test passes, or null when none
     * does, including for an empty array. The point is moved into the image's local space by
     * subtracting only its position, so x and y must be in the same space as the images'
     * positions.
     */
    public static Image findHitImage(Array images, float x, float y) {
        Iterator iterator = images.iterator();

        Image image;
        while(iterator.hasNext()) {
            image = (Image)iterator.next();
            if(image.isVisible() && image.hit(x - image.getX(), y - image.getY(), true) != null) {
                return image;
            }
        }

        return null;
    }

    /**
     * Adds a 34x34 corner piece at the cell's pixel position, both to the stage and to target so
     * the caller can keep track of it; callers then shift it with moveBy.
     */
    private Image createCornerImage(Array target, String name, int row, int column) {
        Image image = this.stage.game.createPngImage(name);
        image.setTouchable(Touchable.disabled);
        image.setSize(34.0F, 34.0F);
        float x = (float)(startX + Game.CELL_SIZE * column);
        float y = (float)(startY - Game.CELL_SIZE * row);
        image.setPosition(x, y);
        this.stage.addActor(image);
        target.add(image);
        return image;
    }

    /**
     * Like createCornerImage but sized CELL_SIZE + 8 each way, so an untrimmed piece reaches 8
     * pixels past the cell; callers cut straight pieces back to CELL_SIZE.
     */
    private Image createFrameImage(Array target, String name, int row, int column) {
        Image image = this.stage.game.createPngImage(name);
        image.setTouchable(Touchable.disabled);
        image.setSize((float)(Game.CELL_SIZE + 8), (float)(Game.CELL_SIZE + 8));
        float x = (float)(startX + Game.CELL_SIZE * column);
        float y = (float)(startY - Game.CELL_SIZE * row);
        image.setPosition(x, y);
        this.stage.addActor(image);
        target.add(image);
        return image;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Builds one stack of candy images per visible cell, keyed by the index as a string. Each key
     * in the level's "candy" entry lists names from bottom to top, so the last image added is the
     * top that pickRandomCandy reads with peek. Hidden cells get no key. Cells are visited in
     * index order, so when a "star" is resolved only the cells above and to the left already have
     * stacks.
     */
    public final HashMap buildCandyGrid(Array cells, HashMap level) {
        HashMap grid = new HashMap();
        LevelData candyData = (LevelData)level.get("candy");

        // Expects cells to hold at least 72 images in index order.
        for(int index = 0; index < 72; ++index) {
            Image cell;
            if((cell = (Image)cells.get(index)).isVisible()) {
                try {
                    CandyList candyNames = candyData.getArray("" + index);
                    // Example: index 19 gives row 2 and column 3, so the candy sits at startX + 3
                    // * CELL_SIZE, startY - 2 * CELL_SIZE.
                    int row = index / 8;
                    int column = index % 8;
                    int x = startX + column * Game.CELL_SIZE;
                    int y = startY - row * Game.CELL_SIZE;
                    Array stack = new Array();

                    for(int layer = 0; layer < candyNames.length(); ++layer) {
                        String name = candyNames.getString(layer);
                        // A "star" entry is replaced by a random candy unlike its neighbours'
                        // tops, and the replacement name is what gets stored.
                        if(name.equals("star")) {
                            name = this.pickRandomCandy(grid, cells, cell);
                        }

                        Image candy;
                        (candy = this.stage.game.createPngImage(name)).setUserObject(name);
                        // The user object set just above holds the candy type that pickRandomCandy
                        // compares; the origin is centred so later scaling and rotation turn about
                        // the middle of the cell.
                        candy.setSize((float)Game.CELL_SIZE, (float)Game.CELL_SIZE);
                        candy.setOrigin(candy.getWidth() / 2.0F, candy.getHeight() / 2.0F);
                        candy.setPosition((float)x, (float)y);
                        // Every candy in a stack is named by its cell index, which isAdjacent
                        // parses back.
                        candy.setName("" + index);
                        this.stage.addActor(candy);
                        stack.add(candy);
                    }

                    grid.put("" + index, stack);
                } catch (JsonException e) {
                    // A JSON failure for one cell prints the trace and leaves that index out of
                    // the grid; the remaining cells are still built.
                    e.printStackTrace();
                }
            }
        }

        return grid;
    }

    // Draws the border pieces around the visible cells of the 9x8 board.
    public final Array buildFrames(Array cells) {
        // Reflection creates a 9x8 Boolean array; the loop below assigns all 72 entries, so
        // isFilled never unboxes a null.
        Boolean[][] filled = (Boolean[][])java.lang.reflect.Array.newInstance(Boolean.class, new int[]{9, 8});

        for(int index = 0; index < 72; ++index) {
            Image cell = (Image)cells.get(index);
            filled[index / 8][index % 8] = cell.isVisible();
        }

        Array frames = new Array();

        for(int row = 0; row < 9; ++row) {
            for(int column = 0; column < 8; ++column) {
                // Off-board neighbours count as empty, so edge cells get frame pieces. A cell with
                // all four neighbours filled matches no branch and gets none. Example: on a full
                // board the top-left cell has only right and down filled and takes the first
                // branch.
                if(filled[row][column]) {
                    boolean left = isFilled(filled, row, column - 1);
                    boolean right = isFilled(filled, row, column + 1);
                    boolean up = isFilled(filled, row - 1, column);
                    boolean down = isFilled(filled, row + 1, column);
                    if(!left && right && !up && down) {
                        // Left-side pieces move 6 pixels left and bottom pieces 6 pixels down so
                        // the border sits just outside the cell.
                        this.createFrameImage(frames, "frameleftup", row, column).moveBy(-6.0F, 0.0F);
                    } else if(left && right && !up && down) {
                        // Where the row continues, the width is trimmed to CELL_SIZE so
                        // neighbouring straight pieces don't overlap by the extra 8.
                        this.createFrameImage(frames, "frameshangheng", row, column).setWidth((float)Game.CELL_SIZE);
                    } else if(left && !right && !up && down) {
                        this.createFrameImage(frames, "framerightup1", row, column);
                    } else if(!left && right && up && down) {
                        Image frame;
                        (frame = this.createFrameImage(frames, "frameleftshu", row, column)).setHeight((float)Game.CELL_SIZE);
                        frame.moveBy(-6.0F, 0.0F);
                    } else if(left && !right && up && down) {
                        this.createFrameImage(frames, "framerightshu", row, column).setHeight((float)Game.CELL_SIZE);
                    } else if(!left && right && up && !down) {
                        this.createFrameImage(frames, "frameleftdown", row, column).moveBy(-6.0F, -6.0F);
                    } else if(left && !right && up && !down) {
                        this.createFrameImage(frames, "framerightdown", row, column).moveBy(0.0F, -6.0F);
                    } else if(left && right && up && !down) {
                        Image frame;
                        (frame = this.createFrameImage(frames, "framexiaheng", row, column)).setWidth((float)Game.CELL_SIZE);
                        frame.moveBy(0.0F, -6.0F);
                    } else if(!left && !right && up && down) {
                        // A vertical run one cell wide needs both side pieces, each cut to
                        // CELL_SIZE high.
                        Image frame;
                        (frame = this.createFrameImage(frames, "frameleftshu", row, column)).setHeight((float)Game.CELL_SIZE);
                        frame.moveBy(-6.0F, 0.0F);
                        this.createFrameImage(frames, "framerightshu", row, column).setHeight((float)Game.CELL_SIZE);
                    } else if(left && right && !up && !down) {
                        // A horizontal run one cell high takes a top and a bottom piece, each cut
                        // to CELL_SIZE wide.
                        this.createFrameImage(frames, "frameshangheng", row, column).setWidth((float)Game.CELL_SIZE);
                        Image frame;
                        (frame = this.createFrameImage(frames, "framexiaheng", row, column)).moveBy(0.0F, -6.0F);
                        frame.setWidth((float)Game.CELL_SIZE);
                    } else if(!left && !right && !up && down) {
                        // The four run-end cases add a 34x34 corner image: moveBy 32 places it
                        // near the cell's right or top edge, and -6 places it just past the left
                        // or bottom edge.
                        this.createFrameImage(frames, "framerightshu", row, column).setHeight((float)Game.CELL_SIZE);
                        this.createFrameImage(frames, "frameleftup", row, column).moveBy(-6.0F, 0.0F);
                        this.createCornerImage(frames, "frameyoushang", row, column).moveBy(32.0F, 32.0F);
                    } else if(!left && !right && up && !down) {
                        this.createFrameImage(frames, "framerightshu", row, column).setHeight((float)Game.CELL_SIZE);
                        this.createFrameImage(frames, "frameleftdown", row, column).moveBy(-6.0F, -6.0F);
                        this.createCornerImage(frames, "frameyouxia", row, column).moveBy(32.0F, -6.0F);
                    } else if(!left && right && !up && !down) {
                        this.createFrameImage(frames, "frameshangheng", row, column).setWidth((float)Game.CELL_SIZE);
                        this.createFrameImage(frames, "frameleftdown", row, column).moveBy(-6.0F, -6.0F);
                        this.createCornerImage(frames, "framezuoshang", row, column).moveBy(-6.0F, 32.0F);
                    } else if(left && !right && !up && !down) {
                        this.createFrameImage(frames, "frameshangheng", row, column).setWidth((float)Game.CELL_SIZE);
                        this.createFrameImage(frames, "framerightdown", row, column).moveBy(0.0F, -6.0F);
                        this.createCornerImage(frames, "frameyoushang", row, column).moveBy(32.0F, 32.0F);
                    }
                }
            }
        }

        return frames;
    }

    // Picks a candy type that differs from the top candies of the neighbouring cells.
    private String pickRandomCandy(HashMap grid, Array cells, Image cell) {
        // The board cell's name, set by initCellNames, gives its index. Up is index - 8 and down
        // is index + 8, and the range check below drops off-board values. Left and right become -1
        // at columns 0 and 7, so a row end does not wrap into the next row.
        int index = Integer.parseInt(cell.getName());
        int[] neighbors = new int[]{index - 8, index + 8, index % 8 == 0 ? -1 : index - 1, index % 8 == 7 ? -1 : index + 1};
        Array candidates = new Array();

        int i;
        // Five candidate types, candy0 to candy4.
        for(i = 0; i < 5; ++i) {
            candidates.add("candy" + i);
        }

        for(i = 0; i < neighbors.length; ++i) {
            if(neighbors[i] >= 0 && neighbors[i] <= 71 && ((Image)cells.get(neighbors[i])).isVisible()) {
                Array stack;
                // Neighbours without a stack are skipped; during buildCandyGrid this covers every
                // later index.
                if((stack = (Array)grid.get("" + neighbors[i])) != null && stack.size > 0) {
                    String top = ((Image)stack.peek()).getUserObject().toString();

                    for(int j = candidates.size - 1; j >= 0; --j) {
                        // A lock on top is looked past to the candy directly beneath it.
                        if(top.equals("lock")) {
                            top = ((Image)stack.get(stack.size - 2)).getUserObject().toString();
                        }

                        if(((String)candidates.get(j)).equals(top)) {
                            candidates.removeIndex(j);
                        }
                    }
                }
            }
        }

        // Example: with candy2 on top above and candy4 on top to the left, the pick is among
        // candy0, candy1 and candy3.
        return (String)candidates.get(this.stage.game.randomInt(0, candidates.size));
    }

    /**
     * Copies the six level fields into a map under the same keys. On a JsonException the trace is
     * printed and the map holds only the fields read before the failure, so later lookups of the
     * others return null.
     */
    public static HashMap parseLevelData(String json) {
        HashMap level = new HashMap();

        try {
            LevelData data = new LevelData(json);
            level.put("parameter", data.getInt("parameter"));
            level.put("candy", data.getObject("candy"));
            level.put("target", data.getInt("target"));
            level.put("box", data.getObject("box"));
            level.put("type", data.getString("type"));
            level.put("fruit", data.getArray("fruit"));
        } catch (JsonException e) {
            e.printStackTrace();
        }

        return level;
    }

    /**
     * True only when the two index names differ by exactly one row or one column, not both.
     * Example: 11 and 12 give 0 + 1 = 1, true. 7 and 8 give 1 + 7 = 8, false, so the end of one
     * row is not adjacent to the start of the next.
     */
    public static boolean isAdjacent(Image first, Image second) {
        int firstIndex = Integer.parseInt(first.getName());
        int secondIndex = Integer.parseInt(second.getName());
        int rowDistance = Math.abs(firstIndex / 8 - secondIndex / 8);
        int columnDistance = Math.abs(firstIndex % 8 - secondIndex % 8);
        return rowDistance + columnDistance == 1;
    }

    /**
     * Bounds match the 9x8 board, rows 0 to 8 and columns 0 to 7; anything outside counts as
     * empty.
     */
    private static boolean isFilled(Boolean[][] filled, int row, int column) {
        return row >= 0 && row <= 8 && column >= 0 && column <= 7 && filled[row][column].booleanValue();
    }

    /**
     * Must run before buildCandyGrid and buildFrames, which rely on the names and visibility set
     * here. A box value of 0 or less hides the cell. This method never makes a cell visible, and
     * on a JsonException it prints the trace and leaves that cell's visibility as it was.
     */
    public static void initCellNames(Array cells, HashMap level) {
        LevelData boxes = (LevelData)level.get("box");

        for(int index = 0; index < 72; ++index) {
            Image cell = (Image)cells.get(index);
            cell.setName("" + index);

            try {
                if(boxes.getInt("" + index) <= 0) {
                    cell.setVisible(false);
                }
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }

    }
}
