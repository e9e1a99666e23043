// Stands in for the site's API server, which can't be had: `node stubs/server/api.js [port]` (default 8088, on 127.0.0.1).
/* Serves GET/POST {server_url}api/<route> from data.json; writes live in memory until the process ends.
 * Reads take query parameters, writes a form body (application/x-www-form-urlencoded). Every call may carry
 * oauth_token (from login/register); [T] marks the ones that need it. Lists are JSON arrays, newest first;
 * feeds take count (default 20) and max_id (only ids below it when > 0). A filter id of 0 or absent means any.
 * Errors: {"status":0,"msg":…} (HTTP 200; 404 for an unknown route). Writes answer {"status":1,"msg":…, …}.
 *  POST user/login     uname,password            -> {status,msg,uid,uname,oauth_token}
 *  POST user/register  uname,password            -> same as login (the new account is logged in)
 *  GET  public/about                             -> {status,content}  (HTML text)
 *  GET  area/list      pid                       -> [{id,pid,name,has_children}]  provinces at pid 0, then cities, districts
 *  GET  job/industry   pid                       -> [{id,pid,name,has_children}]
 *  GET  job/position   pid                       -> [{id,pid,title,has_children,children_list:[{id,pid,title,has_children}]}]
 *                                                   pid 0: the groups; getPositionList(pid) and getJobItems(gid) both use it
 *  GET  supply/category pid                      -> [{gid,parent,type_id,group_title,has_children,children_list:[…]}]
 *                                                   pid 0: tids 1-3 (supply) and 4-6 (inquiry); pid=tid: its groups
 *  GET  supply/items   gid                       -> [{gid,parent,type_id,group_title,has_children}]  the siblings of gid
 *  GET  weibo/public   count,max_id              -> [weibo]  everyone's, every channel
 *  GET  weibo/friends  count,max_id [T]          -> [weibo]  of the users I follow, and mine
 *  GET  weibo/mine     count,max_id,type [T]     -> [weibo]  mine; type 0 broadcast,1 supply,2 inquiry,3 job, absent/-1 all
 *  GET  weibo/digg     count,max_id [T]          -> [weibo]  mine that someone else digged
 *  GET  weibo/search   count,max_id,key,type     -> [weibo]  of channel type whose content contains key
 *  GET  weibo/supply   count,max_id,tid,gid,status,province_id,city_id,district_id -> [weibo] channel 1
 *  GET  weibo/inquiry  (same)                    -> [weibo] channel 2; gid matches the node and everything under it;
 *                                                   status 1 new (is_new 全新), 0 used (二手), 2/absent any
 *  GET  weibo/job      count,max_id,gid,pid,industry_id,salary,education,experience,province_id,city_id,district_id
 *                      -> [weibo] channel 3; gid/pid/industry_id match the node and all under it; salary, education,
 *                      experience are option ids (salary_id, education_id, work_year_id; "0" any)
 *  POST weibo/create   type,content,attach,supply,job,location,address,latitude,longitude [T] -> {status,msg,feed_id}
 *                      attach: comma-separated file paths (names kept); supply/job/location: JSON objects as below
 *  POST weibo/repost   feed_id or post_id,content [T] -> {status,msg,feed_id}  a broadcast weibo with "repost":{…}
 *  GET  post/detail    post_id                   -> post | error
 *  GET  post/diggs     post_id                   -> [{uid,uname}] | error
 *  POST post/comment   post_id,content [T]       -> {status,msg,comment_id}; status 0 for an unknown post
 *  POST post/create    weiba_id,title,content,attach [T] -> {status,msg,post_id}; status 0 for an unknown weiba_id
 * weibo: {feed_id,uid,uname,type,content,ctime (unix s),diggs:[uid],digg_count,attach:[name],supply?,job?,location?,repost?,
 *         address?,latitude?,longitude?}
 *  supply (also inquiry): {type_id,type_name,group_id,group_title,parent_group_array:[name],is_new,price,min_price,max_price}
 *  job: {position_group_id,position_group,position_id,position,industry_id,industry,salary_id,salary,education_id,
 *        education,work_year_id,work_year,job_type_id,job_type}   location: {zone_id,zone,city_id,city,district_id,district}
 * post: {post_id,weiba_id,uid,uname,title,content,attach?:[name],ctime,diggs,digg_count,comment_count,comments:[{comment_id,uid,uname,content,ctime}]}
 */
const http = require('http'), fs = require('fs'), crypto = require('crypto');
const D = JSON.parse(fs.readFileSync(__dirname + '/data.json', 'utf8'));
const TREES = { areas: ['id', 'pid'], industries: ['id', 'pid'], positions: ['id', 'pid'], categories: ['gid', 'parent'] };
const tokens = {};
const ok = (msg, o) => Object.assign({ status: 1, msg }, o), err = msg => ({ status: 0, msg });
const any = v => v === undefined || v === '' || v === '0' || v === 'null';
const node = (t, id) => D[t].find(n => n[TREES[t][0]] == id);
const chain = (t, id) => { const c = []; for (let n = node(t, id); n; n = node(t, n[TREES[t][1]])) c.unshift(n); return c; };
const under = (t, id, top) => chain(t, id).some(n => n[TREES[t][0]] == top);
const kids = (t, pid, deep) => D[t].filter(n => n[TREES[t][1]] == pid).map(n => {
  const id = n[TREES[t][0]], sub = D[t].some(m => m[TREES[t][1]] == id);
  return Object.assign({}, n, t == 'categories' && { type_id: chain(t, id)[0].gid }, { has_children: sub }, deep && { children_list: kids(t, id) });
});
const user = uid => D.users.find(u => u.uid == uid) || {};
const now = () => Math.floor(Date.now() / 1000);

function fill(w) { // seeds give the deepest ids only; names and parent ids come from the trees
  w.ctime = w.ctime || 1700000000 + w.feed_id * 3600; w.diggs = w.diggs || []; w.attach = w.attach || [];
  const l = w.location, s = w.supply, j = w.job;
  if (l && !l.zone) chain('areas', l.district_id || l.city_id).forEach((n, i) => {
    const k = ['zone', 'city', 'district'][i]; l[k + '_id'] = n.id; l[k] = n.name;
  });
  if (s && !s.type_name && s.group_id) { const c = chain('categories', s.group_id);
    Object.assign(s, { type_id: c[0].gid, type_name: c[0].group_title, group_title: c[c.length - 1].group_title, parent_group_array: c.slice(1).map(n => n.group_title) }); }
  if (j && !j.position && j.position_id) { const c = chain('positions', j.position_id);
    Object.assign(j, { position_group_id: c[0].id, position_group: c[0].title, position: c[c.length - 1].title, industry: (node('industries', j.industry_id) || {}).name });
    for (const k in D.options) j[k] = D.options[k][j[k + '_id']]; }
  return w;
}
D.weibos.forEach(fill);

const feed = (q, test) => D.weibos.filter(w => test(w) && (!(+q.max_id > 0) || w.feed_id < +q.max_id))
  .sort((a, b) => b.feed_id - a.feed_id).slice(0, +q.count || 20)
  .map(w => Object.assign({}, w, { uname: user(w.uid).uname, digg_count: w.diggs.length }));
const area = (q, w) => [['province_id', 'zone_id'], ['city_id', 'city_id'], ['district_id', 'district_id']]
  .every(([k, f]) => any(q[k]) || (w.location || {})[f] == q[k]);
const supply = type => q => feed(q, w => { const s = w.supply || {};
  return w.type == type && (any(q.tid) || s.type_id == q.tid) && (any(q.gid) || under('categories', s.group_id, q.gid))
    && (q.status === undefined || q.status == 2 || s.is_new == (q.status == 1 ? '全新' : '二手')) && area(q, w); });
const login = u => { const t = crypto.randomBytes(8).toString('hex'); tokens[t] = u.uid; return { uid: u.uid, uname: u.uname, oauth_token: t }; };
const post = id => D.posts.find(p => p.post_id == id);
const T = fn => q => q.me ? fn(q, q.me) : err('请先登录');
const nextId = (list, k) => list.reduce((m, x) => Math.max(m, x[k]), 0) + 1;
const add = (msg, me, w) => { w = fill(Object.assign({ feed_id: nextId(D.weibos, 'feed_id'), uid: me.uid, ctime: now() }, w));
  D.weibos.push(w); return ok(msg, { feed_id: w.feed_id }); };
const names = s => s ? s.split(',').map(p => p.split('/').pop()) : [];
const json = s => { try { return s ? JSON.parse(s) : undefined; } catch (e) { return undefined; } };

const R = {
  'POST user/login': q => { const u = D.users.find(u => u.uname == q.uname && u.password == q.password);
    return u ? ok('登录成功', login(u)) : err('用户名或密码错误'); },
  'POST user/register': q => { if (!q.uname || !q.password) return err('用户名和密码不能为空');
    if (D.users.some(u => u.uname == q.uname)) return err('用户名已存在');
    const u = { uid: nextId(D.users, 'uid'), uname: q.uname, password: q.password, follows: [] }; D.users.push(u); return ok('注册成功', login(u)); },
  'GET public/about': () => ok('', { content: D.about }),
  'GET area/list': q => kids('areas', q.pid || 0),
  'GET job/industry': q => kids('industries', q.pid || 0),
  'GET job/position': q => kids('positions', q.pid || 0, true),
  'GET supply/category': q => kids('categories', q.pid || 0, true),
  'GET supply/items': q => { const n = node('categories', q.gid); return n ? kids('categories', n.parent) : []; },
  'GET weibo/public': q => feed(q, () => true),
  'GET weibo/friends': T((q, me) => feed(q, w => w.uid == me.uid || me.follows.includes(w.uid))),
  'GET weibo/mine': T((q, me) => feed(q, w => w.uid == me.uid && (q.type === undefined || +q.type < 0 || w.type == q.type))),
  'GET weibo/digg': T((q, me) => feed(q, w => w.uid == me.uid && w.diggs.some(u => u != me.uid))),
  'GET weibo/search': q => feed(q, w => w.type == q.type && w.content.includes(q.key || '')),
  'GET weibo/supply': supply(1),
  'GET weibo/inquiry': supply(2),
  'GET weibo/job': q => feed(q, w => { const j = w.job || {};
    return w.type == 3 && [['gid', 'positions', 'position_id'], ['pid', 'positions', 'position_id'], ['industry_id', 'industries', 'industry_id']]
      .every(([k, t, f]) => any(q[k]) || under(t, j[f], q[k]))
      && [['salary', 'salary_id'], ['education', 'education_id'], ['experience', 'work_year_id']].every(([k, f]) => any(q[k]) || j[f] == q[k])
      && area(q, w); }),
  'POST weibo/create': T((q, me) => { if (!(q.type >= 0 && q.type <= 3)) return err('未知频道');
    if (!q.content && !q.attach) return err('内容不能为空');
    return add('发布成功', me, { type: +q.type, content: q.content || '', attach: names(q.attach),
      supply: json(q.supply), job: json(q.job), location: json(q.location), address: q.address, latitude: q.latitude, longitude: q.longitude }); }),
  'POST weibo/repost': T((q, me) => { const w = D.weibos.find(w => w.feed_id == q.feed_id), p = post(q.post_id), src = w || p;
    if (!src) return err('原内容不存在');
    return add('转发成功', me, { type: 0, content: q.content || '', repost: w ? { feed_id: w.feed_id, uname: user(w.uid).uname, content: w.content }
      : { post_id: p.post_id, uname: user(p.uid).uname, title: p.title } }); }),
  'GET post/detail': q => { const p = post(q.post_id); if (!p) return err('帖子不存在');
    return Object.assign({}, p, { uname: user(p.uid).uname, ctime: p.ctime || 1700000000 + p.post_id * 7200, digg_count: p.diggs.length, comment_count: p.comments.length,
      comments: p.comments.map(c => Object.assign({ ctime: 1700000000 + c.comment_id * 600 }, c, { uname: user(c.uid).uname })) }); },
  'GET post/diggs': q => { const p = post(q.post_id); return p ? p.diggs.map(uid => ({ uid, uname: user(uid).uname })) : err('帖子不存在'); },
  'POST post/comment': T((q, me) => { const p = post(q.post_id); if (!p) return err('帖子不存在');
    if (!q.content) return err('内容不能为空');
    const c = { comment_id: D.posts.reduce((m, p) => Math.max(m, nextId(p.comments, 'comment_id')), 1), uid: me.uid, content: q.content, ctime: now() };
    p.comments.push(c); return ok('评论成功', { comment_id: c.comment_id }); }),
  'POST post/create': T((q, me) => { if (!D.weibas.some(b => b.weiba_id == q.weiba_id)) return err('未知微吧分类');
    if (!q.title || !q.content) return err('标题和内容不能为空');
    const p = { post_id: nextId(D.posts, 'post_id'), weiba_id: +q.weiba_id, uid: me.uid, title: q.title, content: q.content, attach: names(q.attach), ctime: now(), diggs: [], comments: [] };
    D.posts.push(p); return ok('发布成功', { post_id: p.post_id }); }),
};

const port = +process.argv[2] || 8088;
http.createServer((req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c)).on('end', () => {
    const u = new URL(req.url, 'http://localhost');
    const q = Object.assign(Object.fromEntries(u.searchParams), Object.fromEntries(new URLSearchParams(Buffer.concat(chunks).toString('utf8'))));
    if (tokens[q.oauth_token]) q.me = user(tokens[q.oauth_token]);
    const route = R[req.method + ' ' + u.pathname.replace(/^\/api\//, '')];
    let out; try { out = route ? route(q) : err('no such route'); } catch (e) { out = err(String(e)); }
    res.writeHead(route ? 200 : 404, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(out));
  });
}).listen(port, '127.0.0.1', () => console.log('listening on ' + port));
