#!/usr/bin/python3
# Makes the game's binary resources: plain placeholder art (solid shapes drawn here with PIL),
# the nnSprite data files that map form indices to quads on that art, the font copy and its
# blank glyph sheet, the title button panel, and the maze tile data read by MazeData.
# Run from anywhere:  /usr/bin/python3 tools/make_res.py   (writes into src/main/res/)
import os, shutil, struct
from PIL import Image, ImageDraw, ImageFont

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res')
RAW = os.path.join(ROOT, 'raw')
DEJAVU = '/usr/share/fonts/truetype/dejavu/'
SS = 4  # supersampling factor for smooth edges

def bold(size): return ImageFont.truetype(DEJAVU + 'DejaVuSans-Bold.ttf', size)

# ---- shape painters: each gets (draw, w, h) on a supersampled, transparent region ----
def rect(col, r=0):
    return lambda d, w, h: d.rounded_rectangle([0, 0, w - 1, h - 1], radius=r * h, fill=col)
def disc(col, word=None, tcol='black', ring=0.0):
    def f(d, w, h):
        d.ellipse([0, 0, w - 1, h - 1], fill=col)
        if ring: d.ellipse([w * (1 - ring) / 2, h * (1 - ring) / 2, w * (1 + ring) / 2 - 1, h * (1 + ring) / 2 - 1], fill=(0, 0, 0, 0))
        if word:
            size = h // 3
            while bold(size).getlength(word) > w * 0.8: size -= 1
            d.text((w / 2, h / 2), word, fill=tcol, font=bold(size), anchor='mm')
    return f
def tri(col, pts):  # pts in 0..1 with y down
    return lambda d, w, h: d.polygon([(x * (w - 1), y * (h - 1)) for x, y in pts], fill=col)
def mask(r_frac):  # opaque black with a transparent central disc
    def f(d, w, h):
        d.rectangle([0, 0, w, h], fill='black')
        d.ellipse([w * (1 - r_frac) / 2, h * (1 - r_frac) / 2, w * (1 + r_frac) / 2, h * (1 + r_frac) / 2], fill=(0, 0, 0, 0))
    return f
def glyph(ch):
    return lambda d, w, h: d.text((w / 2, h / 2), ch, fill='white', font=bold(int(h * 0.9)), anchor='mm')

def make_sprite(name, png, tex, items):
    """items: {form: (x0, y0, x1, y1, pixels_per_unit, painter)}; writes raw/<name>.bin and raw/<png>.png."""
    atlas = Image.new('RGBA', (tex, tex), (0, 0, 0, 0))
    regions, x, y, shelf = {}, 4, 4, 0
    for form, (x0, y0, x1, y1, ppu, paint) in sorted(items.items(), key=lambda kv: -(kv[1][3] - kv[1][1]) * kv[1][4]):
        w, h = round((x1 - x0) * ppu), round((y1 - y0) * ppu)
        if x + w + 4 > tex: x, y, shelf = 4, y + shelf + 8, 0
        assert y + h + 4 <= tex, 'atlas full'
        big = Image.new('RGBA', (w * SS, h * SS), (0, 0, 0, 0))
        paint(ImageDraw.Draw(big), w * SS, h * SS)
        img = big.resize((w, h), Image.LANCZOS)
        atlas.paste(img.resize((w + 4, h + 4), Image.NEAREST), (x - 2, y - 2))  # edge bleed for GL_LINEAR
        atlas.paste(img, (x, y))
        regions[form] = (x, y, w, h)
        x, shelf = x + w + 8, max(shelf, h)
    atlas.save(os.path.join(RAW, png + '.png'), optimize=True)

    fx = lambda f: int(round(f * 65536))
    nform = max(items) + 1
    used = sorted(items)
    form_tbl = 32
    forms_at = form_tbl + 4 * nform
    cells_at = forms_at + 8 * nform
    vert_at = cells_at + 20 * len(used)
    out = struct.pack('<8i', 0, 0, 1, nform, len(used), form_tbl, 0, vert_at)
    out += struct.pack('<%di' % nform, *[forms_at + 8 * i for i in range(nform)])
    for i in range(nform):
        out += struct.pack('<2i', 1 if i in items else 0, cells_at + 20 * used.index(i) if i in items else cells_at)
    for q, i in enumerate(used):
        out += struct.pack('<5i', 0, 0, 0, 0, q)
    for i in used:
        x0, y0, x1, y1 = items[i][:4]
        px, py, w, h = regions[i]
        u0, u1, vb, vt = px / tex, (px + w) / tex, 1 - (py + h) / tex, 1 - py / tex
        for X, Y, U, V in ((x0, y0, u0, vb), (x1, y0, u1, vb), (x0, y1, u0, vt), (x1, y1, u1, vt)):
            out += struct.pack('<5i', fx(X), fx(Y), 0, fx(U), fx(V))
    open(os.path.join(RAW, name + '.bin'), 'wb').write(out)

def sq(r, ppu, paint): return (-r, -r, r, r, ppu, paint)
def box(w, h, ppu, paint): return (-w / 2, -h / 2, w / 2, h / 2, ppu, paint)

WHITE = (255, 255, 255, 255)
maze = {
    1: box(480, 800, 1 / 16, rect((16, 24, 72, 255))),
    2: box(280, 90, 1, rect((240, 140, 32, 255), 0.3)),
    3: box(280, 90, 1, rect((32, 168, 160, 255), 0.3)),
    4: sq(32, 1, tri(WHITE, [(0.5, 0), (1, 1), (0, 1)])),
    5: sq(32, 1, tri(WHITE, [(0, 0), (1, 0), (0.5, 1)])),
    6: sq(32, 1, tri(WHITE, [(0, 0.5), (1, 0), (1, 1)])),
    7: sq(32, 1, tri(WHITE, [(0, 0), (1, 0.5), (0, 1)])),
    10: sq(48, 2, disc((120, 210, 120, 255), 'IN')),
    11: sq(48, 2, disc((240, 150, 90, 255), 'OUT')),
    12: sq(48, 2, disc((150, 180, 240, 255), 'BACK')),
    13: sq(48, 2, disc((240, 230, 110, 255), 'EYE')),
    14: sq(48, 2, disc((210, 150, 230, 255), 'SPIDER')),
    15: (-5, 51, 5, 61, 2, rect((255, 176, 200, 255))),
    19: (-3, -1, 3, 5, 8, tri((40, 200, 60, 255), [(0.5, 0), (1, 1), (0, 1)])),
    20: sq(10, 4, disc(WHITE)),
    22: sq(20, 2, disc(WHITE, ring=15 / 20)),
    23: sq(16, 2, disc(WHITE, ring=12 / 16)),
    28: sq(126, 1, mask(120 / 126)),
    29: box(120, 40, 1, rect((230, 180, 40, 255))),
    30: box(300, 80, 1, rect(WHITE, 0.25)),
    31: box(40, 40, 2, disc(WHITE, ring=0.6)),
}
for d in range(10): maze[40 + d] = box(24, 32, 2, glyph(str(d)))

drarotix = {
    1: sq(32, 2, disc((0x30, 0x60, 0xC0, 255), 'MAKER', 'white')),
    2: sq(32, 2, disc((0x80, 0x40, 0xA0, 255), 'SCORES', 'white')),
    4: sq(32, 2, disc(WHITE)),
    5: box(200, 12, 2, rect((200, 200, 200, 255))),
    7: box(200, 12, 2, rect((200, 200, 200, 255))),
}

def make_button():
    img = Image.new('RGBA', (128, 256), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    for band, (fill, edge) in enumerate([('#D8D8D8', '#A0A0A0'), ('#FFD040', '#C09010'), ('#707070', '#484848')]):
        d.rectangle([0, band * 64, 127, band * 64 + 63], fill=edge)
        d.rectangle([4, band * 64 + 4, 123, band * 64 + 59], fill=fill)
    img.save(os.path.join(RAW, 'button.png'), optimize=True)

def make_mazedata():
    V, H = lambda tx: [(tx, ty) for ty in range(32)], lambda ty: [(tx, ty) for tx in range(32)]
    cells = [(V(16) + H(14), []), (V(14) + H(14), []), (V(16) + H(16), []), (V(14) + H(16), []),
             (V(16), []), (V(14), []), (H(16), []), (H(14), [])]
    cells += [(V(16) + H(16), [])] * 8
    for i in range(8):  # inner edges: 4 doors on odd tiles, shifted a little per cell
        cells.append((V(16), [(16, ty - 2 * (i % 2)) for ty in (3, 11, 19, 27)]))
    for i in range(8):
        cells.append((H(16), [(tx - 2 * (i % 2), 16) for tx in (3, 11, 19, 27)]))
    cells += [(V(16) + H(14), [])] * 4 + [(V(16) + H(16), [])] * 8 + [(V(14) + H(16), [])] * 4
    n = len(cells)
    assert n == 48
    out, body, pos = [n], b'', 4 + 8 * n
    for walls, doors in cells:
        rows = [0] * 32
        for tx, ty in walls: rows[31 - ty] |= 1 << (31 - tx)
        dt = struct.pack('<%di' % (1 + 2 * len(doors)), len(doors), *[v for tx, ty in doors for v in (tx, 31 - ty)])
        out += [pos, pos + len(dt)]
        body += dt + struct.pack('<32I', *rows)
        pos += len(dt) + 128
    open(os.path.join(RAW, 'mazedata00.bin'), 'wb').write(struct.pack('<%di' % len(out), *out) + body)

if __name__ == '__main__':
    os.makedirs(RAW, exist_ok=True)
    os.makedirs(os.path.join(ROOT, 'drawable'), exist_ok=True)
    make_sprite('maze', 'mazeimage00', 1024, maze)
    make_sprite('drarotix', 'drarotix00', 512, drarotix)
    make_button()
    shutil.copyfile(DEJAVU + 'DejaVuSansMono.ttf', os.path.join(RAW, 'gaufontexpositionw24.ttf'))
    Image.new('RGBA', (512, 256), (0, 0, 0, 0)).save(os.path.join(ROOT, 'drawable', 'gaufontexpositionw24.png'))
    make_mazedata()
